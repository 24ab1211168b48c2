/*
 * Shows one order's details, looked up by the order number passed in the intent extra "orderSn".
 * From this screen the user can cancel the order, open the store in an installed map app, or call
 * the store contact. onCreate registers with EventBus, starts rqeuestDetail and wires the click
 * handlers. rqeuestDetail stores the returned order in the order field and fills the views, and
 * the map and call handlers read that field. Cancelling goes through a reason menu to onCancel,
 * which reloads the detail on success, and a PaySuccModel event also triggers a reload.
 */
package com.belrono.mall.belrono.activity

import android.content.Intent
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import butterknife.ButterKnife

import com.kongzue.dialog.util.DialogSettings
import com.kongzue.dialog.v3.BottomMenu
import com.zenlator.lib_location.MapUtil
import com.zenlator.lib_zxing.ZxingUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.SimpleSubscriber
import com.belrono.mall.luobo.model.BaseBean
import com.belrono.mall.model.OrderDetailModel
import com.belrono.mall.model.PayModel
import com.belrono.mall.model.PaySuccModel
import com.belrono.mall.module.base.BaseActivity
import com.belrono.mall.module.listener.PermissionListener
import com.belrono.mall.module.model.OrderRefresh
import com.belrono.mall.utils.DateUtils
import com.belrono.mall.utils.EventBusUtils
import com.belrono.mall.utils.ImageUtils
import com.belrono.mall.utils.LogUtils
import com.belrono.mall.utils.ToastUtils
import com.belrono.mall.widget.rating.AndRatingBar
import com.belrono.mall.belrono.model.OrderBean
import com.belrono.mall.belrono.model.OrderDetail

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import top.limuyang2.basepaylibrary.PayResource
import top.limuyang2.wechatpaylibrary.FastWxPay
import top.limuyang2.wechatpaylibrary.WxPayObserver

class OrderdetailActivity : BaseActivity() {
    /**
     * Order number read from the intent; it stays null if the extra is missing. It is the key for
     * the detail request, the cancel request and the QR code content.
     */
    var mSignOrder: String? = null
    /**
     * Latest order from a successful detail response; it stays null until one arrives and keeps
     * its old value when a later response has a non-zero retCode.
     */
    var order: OrderBean? = null
    var data: OrderDetailModel.OrderDetailBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orderdetail)
        ButterKnife.bind(this)
        // Registration is what lets onPaySucc receive events, and it must be matched by the
        // unregister in onDestroy.
        EventBusUtils.register(this)
        mSignOrder = intent.getStringExtra("orderSn")
        // The request runs asynchronously, so the views it fills stay at their layout defaults
        // until the response arrives.
        rqeuestDetail()
        // Tapping the bottom button opens the cancel-reason menu; when no order number was passed,
        // the tap does nothing.
        findViewById<View>(R.id.txt_order_makesure).setOnClickListener {
            val signOrder = mSignOrder
            if (signOrder != null) onCancelOrder(
                signOrder
            )
        }
        // The QR code encodes the order number at 200 by 200 pixels, black on white, with the two
        // nulls passed to ZxingUtils unchanged.
        findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(
            ZxingUtils.createQRCodeBitmap(
                mSignOrder,
                200,
                200,
                null,
                null,
                Color.BLACK,
                Color.WHITE
            )
        )
        findViewById<ConstraintLayout>(R.id.ll_location).setOnClickListener {
            // The order is null until the first detail request succeeds, so taps before then do
            // nothing.
            if (order == null) {
                return@setOnClickListener
            }
            // Entries are added only for map apps found by package name, Baidu Maps first and Amap
            // second, so the menu order follows the order of these checks.
            val list: MutableList<CharSequence> = ArrayList()
            if (isAvilible(this, "com.baidu.BaiduMap")) {
                list.add("百度地图")
            }
            if (isAvilible(this, "com.autonavi.minimap")) {
                list.add("高德地图")
            }
            // With neither app installed, a toast is shown instead of the menu.
            if (list.size == 0) {
                ToastUtils.show("未安装地图软件")
                return@setOnClickListener
            }
            BottomMenu.build(this)
                .setTitle("选择地图打开")
                .setMenuTextList(list)
                .setOnMenuItemClickListener { text: String?, index: Int ->
                    val latitude = order?.latitude
                    val longitude = order?.longitude
                    if (text == "高德地图") {
                        // Amap receives the order's latitude and longitude unchanged in a viewMap
                        // URI, with the store name as the point name.
                        val mapIntent = Intent.getIntent(
                            "androidamap://viewMap?sourceApplication=氧术&poiname=" + order?.storeName +
                                    "&lat=" + latitude + "&lon=" + longitude + "&dev=0"
                        )
                        startActivity(mapIntent)
                    } else if (text == "百度地图") {
                        val intent = Intent()
                        // Baidu Maps receives coordinates run through MapUtil.gaoDeToBaidu, with
                        // points[0] placed first and points[1] second in the location parameter.
                        // The !! calls throw if the order has no coordinates.
                        val points: DoubleArray = MapUtil.gaoDeToBaidu(latitude!!, longitude!!)
                        intent.data =
                            Uri.parse(
                                "baidumap://map/marker?location=" + points[0] + ',' + points[1] + "&title=" + order?.storeName + "&content=" + order
                                    ?.storeName + "&traffic=on&src=andr.baidu.openAPIdemo"
                            )
                        startActivity(intent)
                    }
                }.show()
        }
        findViewById<View>(R.id.iv_call).setOnClickListener {
            // As with the map menu, there is no number to call until the detail request succeeds.
            if (order == null) {
                return@setOnClickListener
            }
            // The menu has a single entry, the order's contact, so only index 0 can trigger the
            // call.
            BottomMenu.build(this)
                .setTitle(null)
                .setStyle(DialogSettings.STYLE.STYLE_IOS)
                .setMenuTextList(arrayOf(this.order?.contact))
                .setOnMenuItemClickListener { text: String?, index: Int ->
                    if (index == 0) {
                        callPhone(this.order!!.contact)
                    }
                }
                .show()
        }
    }

    fun callPhone(phoneNum: String) {
        // The ACTION_CALL intent is built only inside onPermissionClick, so whether and when the
        // dial starts depends on checkMyPermission invoking that callback for CALL_PHONE.
        checkMyPermission(object : PermissionListener(PermissionListener.CALL_PHONE) {
            override fun onPermissionClick() {
                val intent = Intent(Intent.ACTION_CALL)
                // The number is inserted into the tel: URI as is, with no formatting or escaping.
                val data = Uri.parse("tel:$phoneNum")
                intent.data = data
                startActivity(intent)
            }
        })
    }

    fun onCancelOrder(sn: String) {
        // Reasons come from the marry_info_text string array, and the chosen text, not its index,
        // is what gets sent to the server.
        val reasonArr = resources.getStringArray(R.array.marry_info_text)
        BottomMenu.build(this)
            .setTitle("请选择取消订单的原因")
            .setMenuTextList(reasonArr)
            .setOnMenuItemClickListener { text: String, index: Int -> onCancel(text) }.show()
    }

    fun onCancel(reason: String) {
        // The cancellation is sent for mSignOrder together with the chosen reason text.
        HttpUtils.getInstance().toSubscribecaibei(
            Api.getInstance().onOrderCancel(mSignOrder, reason),
            object : SimpleSubscriber<BaseBean?>() {
                override fun _onNext(baseBean: BaseBean?) {
                    // A null or non-zero retCode counts as failure and shows the server's
                    // errorMsg; the !! throws if the body itself is null.
                    if (baseBean!!.retCode == null || baseBean.retCode != 0) {
                        ToastUtils.show(baseBean.errorMsg)
                    } else {
                        // On success, OrderRefresh is posted for other subscribers, and the detail
                        // is reloaded so the bottom button reflects the new state.
                        EventBusUtils.post(OrderRefresh())
                        rqeuestDetail()
                    }
                }

                // Network errors are dropped without any message to the user.
                override fun _onError(message: String) {}
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    fun rqeuestDetail() {
        HttpUtils.getInstance().toSubscribecaibei(
            Api.getInstance().getOrderDetail(mSignOrder),
            object : SimpleSubscriber<OrderDetail?>() {
                override fun _onNext(detail: OrderDetail?) {
                    // Only a retCode of exactly 0 updates the screen; any other response leaves
                    // both the views and the order field unchanged.
                    if (detail!!.retCode != null && detail.retCode == 0) {
                        val order = detail.data
                        // The field is set before the views are filled, so the map and call
                        // handlers work as soon as this callback has run.
                        this@OrderdetailActivity.order = order
                        ImageUtils.loadImage(
                            this@OrderdetailActivity,
                            order!!.serviceThumb,
                            findViewById<AppCompatImageView>(R.id.iv_product_cover)
                        )
                        val txtContact: TextView = findViewById(R.id.txt_contact)
                        txtContact.text = order.contactName
                        val txtSex: TextView = findViewById(R.id.txt_sex)
                        // Any gender other than "female", including null, shows the male label.
                        txtSex.text = if ("female" == order.gender) "女" else "男"
                        val txtPhone: TextView = findViewById(R.id.txt_phone)
                        txtPhone.text = order.contactMobile
                        val txtTime: TextView = findViewById(R.id.txt_time)
                        // The booking time is formatted by DateUtils.cangbeiTime and followed by
                        // its weekday in parentheses.
                        txtTime.text = (DateUtils.cangbeiTime(order.bookingTime) + "("
                                + DateUtils.getWeek(order.bookingTime) + ")")
                        if (order != null) {
                            val txtStoreName: TextView = findViewById(R.id.txt_store_name)
                            txtStoreName.text = order.storeName
                            val txtProductName: TextView = findViewById(R.id.txt_product_name)
                            txtProductName.text = order.storeName
                            val txt: TextView = findViewById(R.id.txt_address_name)
                            txt.text = "地址：" + order.address
                            val txtOpenAddress: TextView = findViewById(R.id.txt_open_address)
                            txtOpenAddress.text = "营业时间：" + order.openingHours
                            val txtPrice: TextView = findViewById(R.id.txt_product_price)
                            // The score is shown twice: as text with a suffix in the price field,
                            // and on the rating bar below.
                            txtPrice.text = order.score.toString() + "分"
                            val txtStoreAddress: TextView = findViewById(R.id.txt_store_address)
                            // A distance of exactly 0 hides the distance line.
                            txtStoreAddress.visibility = if (order.distance == 0f) View.GONE else View.VISIBLE
                            txtStoreAddress.text = ("距离您" + order.distance + "km")
                            val rb: AndRatingBar = findViewById(R.id.rating)
                            rb.setRating(order.score)
                        }
                        // txt_product_name was set to the store name above; this line overwrites
                        // it with serviceName, which is the value shown.
                        val txtProductName: TextView = findViewById(R.id.txt_product_name)
                        txtProductName.text = order.serviceName
                        val txtProductDays: TextView = findViewById(R.id.txt_product_days)
                        txtProductDays.text = order.serviceSubtitle
                        val tv: TextView = findViewById(R.id.txt_storeName)
                        tv.text = "已选门店：" + order.storeName
                        val txtStoreTime: TextView = findViewById(R.id.txt_store_time)
                        txtStoreTime.text =
                            "到店时间：" + DateUtils.cangbeiTime(order.bookingTime)
                        // Only the "reserved" state gets the filled button style and the cancel
                        // label. Every other state shows stateDes in the accent colour, and
                        // setBackgroundResource(0) removes the button background.
                        if ("reserved" == order.state) {
                            val txt: TextView = findViewById(R.id.txt_order_makesure)
                            txt.text = "取消预约"
                            findViewById<TextView>(R.id.txt_order_makesure).setTextColor(Color.WHITE)
                            findViewById<TextView>(R.id.txt_order_makesure).setBackgroundResource(
                                R.drawable.shape_order_btn
                            )
                        } else {
                            findViewById<TextView>(R.id.txt_order_makesure).setBackgroundResource(0)
                            findViewById<TextView>(R.id.txt_order_makesure).text =
                                order.stateDes
                            findViewById<TextView>(R.id.txt_order_makesure).setTextColor(
                                ContextCompat.getColor(
                                    this@OrderdetailActivity, R.color.colorAccent
                                )
                            )
                        }
                    }
                }

                override fun _onError(message: String) {}
            })
    }

    /**
     * Delivered on the main thread. While the activity is registered, any posted PaySuccModel
     * triggers a fresh detail request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySucc(model: PaySuccModel?) {
        rqeuestDetail()
    }

    /**
     * The WeChat PayReq is built from the server's payment fields, with packageValue fixed to
     * "Sign=WXPay" and FastWxPay created for the same appid. The observer only logs failure,
     * cancel and change events; its onSuccess and onComplete are empty, so it does not reload the
     * order itself.
     */
    private fun onBuyWx(payInfo: PayModel.PayOrderBean.PayBean) {
        val request = PayReq()
        request.appId = payInfo.appid
        request.partnerId = payInfo.partnerid
        request.prepayId = payInfo.prepayid
        request.packageValue = "Sign=WXPay"
        request.nonceStr = payInfo.noncestr
        request.timeStamp = payInfo.timestamp
        request.sign = payInfo.sign
        val wxPay = FastWxPay(payInfo.appid, this)
        wxPay.pay(request, object : WxPayObserver {
            override fun onChanged(payResource: PayResource) {
                LogUtils.d("onChanged :")
            }

            override fun onSuccess() {}
            override fun onFailed(errorMessage: String) {
                LogUtils.d("onFailed :$errorMessage")
            }

            override fun onCancel() {
                LogUtils.d("onCancel :")
            }

            override fun onComplete() {}
        })
    }

    /**
     * Collects the package name of every installed package on each call, then checks whether the
     * given name is among them; a null package list yields false.
     */
    fun isAvilible(context: Context, packageName: String?): Boolean {
        val packageManager = context.packageManager
        val pinfo = packageManager.getInstalledPackages(0)
        val pName: MutableList<String?> = ArrayList()
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                pName.add(pn)
            }
        }
        return pName.contains(packageName)
    }
}
