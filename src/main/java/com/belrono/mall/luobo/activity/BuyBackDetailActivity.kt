/*
 * Shows the detail of one order, loaded by the number passed in the "detailID" extra, in one of
 * three display modes chosen by the "from" extra. onCreate sets up the product list and its
 * adapter, then calls requestData, which fetches the detail, adds a header view once and fills the
 * header rows and the action button for the current mode and order state. A payment proof takes a
 * longer path: selectSingPic opens the picker, onActivityResult hands the compressed file to
 * QiNiuUtils, the handler receives the uploaded path, and onUpdateInfo posts it. After a
 * successful post, requestData is called again to refresh the screen. orderSn, storageBean and the
 * shared mListProduct list are the state these steps pass between them.
 */
package com.belrono.mall.luobo.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialog.v3.WaitDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.SimpleSubscriber
import com.belrono.mall.config.MyApp
import com.belrono.mall.luobo.adapter.BuyBackOrderAdapter
import com.belrono.mall.luobo.model.BaseBean
import com.belrono.mall.luobo.model.StorageBean
import com.belrono.mall.luobo.model.StorageHeader
import com.belrono.mall.luobo.model.TraderOrder
import com.belrono.mall.model.ImageModel
import com.belrono.mall.module.base.BaseImagePagerActivity
import com.belrono.mall.module.base.BasePictureActivity
import com.belrono.mall.module.listener.PermissionListener
import com.belrono.mall.utils.DateUtils
import com.belrono.mall.utils.LogUtils
import com.belrono.mall.utils.NetworkUtil
import com.belrono.mall.utils.QiNiuUtils
import com.belrono.mall.utils.SpanUtils
import com.belrono.mall.utils.ToastUtils
import java.io.Serializable

/**
 * Extends BasePictureActivity and overrides its selectSingPic hook, so the picker flow below
 * starts from the base class.
 */
class BuyBackDetailActivity : BasePictureActivity() {
    /**
     * Created in onCreate over mListProduct, so it must exist before requestData runs, because the
     * response callback adds the header to it.
     */
    lateinit var productAdapter: BuyBackOrderAdapter
    /**
     * The adapter holds this exact list instance, which is why requestData clears and refills it
     * in place rather than assigning a new list.
     */
    lateinit var mListProduct: MutableList<TraderOrder>
    /**
     * Inflated only on the first load that returns data. Code that touches it must check
     * isHeaderViewInit first.
     */
    lateinit var headerView: View
    /**
     * Mode read from the "from" extra. Modes 0, 1 and 2 each pick a title and a header layout, and
     * any other value keeps the default title and header text.
     */
    var orderBy = 0
    /**
     * Order number sent with the detail, payment and confirm requests. It is null if the extra is
     * missing.
     */
    var orderSn: String? = null
    /**
     * Holds the state string from the most recent load that returned data.
     */
    var orderStatus: String? = null
    /**
     * The most recent detail. It stays null until a load returns non-null data.
     */
    var storageBean: StorageBean? = null
    /**
     * Lets requestData add the header only once. Reloads after an upload reuse the same view, so
     * the adapter never gets a second header.
     */
    fun isHeaderViewInit(): Boolean {
        return this::headerView.isInitialized
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trade_detail)
        // Defaults to 0 when the extra is absent, so a missing extra gives the trade-order mode.
        orderBy = intent.getIntExtra("from", 0)
        orderSn = intent.getStringExtra("detailID")
        // The toolbar title depends only on the mode. The header gets its own title later, inside
        // requestData.
        when (orderBy) {
            0 -> {
                val view = findViewById<TextView>(R.id.txt_title)
                view.text = "贸易单信息"
            }
            1 -> {
                val view = findViewById<TextView>(R.id.txt_title)
                view.text = "回购单信息"
            }
            2 -> {
                val view = findViewById<TextView>(R.id.txt_title)
                view.text = "采购单信息"
            }
            else -> {}
        }
        // Both requestData callbacks dismiss this dialog, so it closes on success and on error
        // alike.
        WaitDialog.show(this@BuyBackDetailActivity, "正在加载...")
        mListProduct = ArrayList()
        productAdapter = BuyBackOrderAdapter(mListProduct)
        findViewById<RecyclerView>(R.id.list_product).setLayoutManager(
            LinearLayoutManager(
                this@BuyBackDetailActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        // Shows the header even when the product list is empty, so an order with no items still
        // shows its details.
        productAdapter.headerWithEmptyEnable = true
        findViewById<RecyclerView>(R.id.list_product).setAdapter(productAdapter)
        // Runs asynchronously, so the click listener below is set before any data arrives.
        requestData()
        // requestData sets this button's visibility and text from the mode and the order state,
        // and the listener branches on the same mode.
        findViewById<TextView>(R.id.btn_storage).setOnClickListener {
            when (orderBy) {
                0 -> {
                }
                1 -> {
                }
                2 -> {
                }
                else -> {}
            }
        }
    }

    /**
     * Opens the gallery in single-selection mode, with no camera and no cropping. Images are
     * compressed to about 400 KB at most, and the result comes back through onActivityResult with
     * code PictureConfig.CHOOSE_REQUEST.
     */
    override fun selectSingPic() {
        // The picker opens only once onPermissionClick is called for the photo permission.
        checkMyPermission(object : PermissionListener(PermissionListener.PHOTO) {
            override fun onPermissionClick() {
                PictureSelector.create(this@BuyBackDetailActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .isCamera(false)
                    .enableCrop(false)
                    .compress(true)
                    .compressMaxKB(400)
                    .compressMode(1)
                    .glideOverride(800, 800)
                    .withAspectRatio(1, 1)
                    .rotateEnabled(true) // 是否可旋转图
                    .scaleEnabled(true)// 是否可放大缩小图片
                    .forResult(PictureConfig.CHOOSE_REQUEST) // request code handled in onActivityResult
            }
        })
    }


    /**
     * Fetches the detail for orderSn and renders it. It is called from onCreate and again after a
     * successful payment upload or confirmation, so every step has to work on a view that has
     * already been filled. If the response data is null, only the wait dialog is dismissed and the
     * screen stays as it was.
     */
    fun requestData() {
        HttpUtils.getInstance()
            .toSubscribecaibei(
                Api.getInstance().getBuyBackDetail(orderSn),
                object : SimpleSubscriber<StorageHeader>() {
                    override fun _onNext(result: StorageHeader) {
                        LogUtils.d("result :$result")
                        // Overwrites the previous detail even when the new data is null.
                        storageBean = result.data
                        WaitDialog.dismiss()
                        if (storageBean != null) {
                            // On the first load, the header is inflated with no parent and added
                            // to the adapter. Later loads skip this block and update the existing
                            // view.
                            if (!isHeaderViewInit()) {
                                headerView = LayoutInflater.from(this@BuyBackDetailActivity)
                                    .inflate(R.layout.header_trade_detail, null)
                                productAdapter.addHeaderView(
                                    headerView
                                )
                            }
                            // Uses a corner radius of 15 and a shadow of 1, each multiplied by
                            // MyApp.dptopx1, with a shadow alpha of 0.6.
                            headerView.findViewById<QMUILinearLayout>(R.id.ll_storage).setRadiusAndShadow(
                                15 * MyApp.dptopx1,
                                1 * MyApp.dptopx1,
                                0.6f
                            )
                            // If tradeOrderList is null, the rows from the previous load stay on
                            // screen.
                            if (storageBean!!.tradeOrderList != null) {
                                mListProduct.clear()
                                // The null check just above covers this !!. The list is replaced
                                // as a whole, then the adapter is told to redraw it.
                                mListProduct.addAll(storageBean!!.tradeOrderList!!)
                                productAdapter.notifyDataSetChanged()
                            }

                            headerView.findViewById<TextView>(R.id.txt_1).setText("单号：" + storageBean!!.orderSn)
                            headerView.findViewById<TextView>(R.id.txt_2).setText(
                                "时间：" + DateUtils.cangbeiTime(
                                    storageBean!!.createTime
                                )
                            )
                            headerView.findViewById<TextView>(R.id.txt_3).setText(
                                "商品总价：¥" + storageBean!!.goodsTotalPrice
                            )
                            // The payment link appears only when paymentPicture holds non-blank
                            // text. A null or blank value hides it.
                            headerView.findViewById<TextView>(R.id.txt_payment).visibility =
                                if (storageBean!!.paymentPicture.isNullOrBlank()) View.GONE else View.VISIBLE
                            // The click below captures this snapshot, so it opens the picture from
                            // this load even if a later reload replaces storageBean.
                            val bean = storageBean!!
                            headerView.findViewById<TextView>(R.id.txt_payment).setOnClickListener {
                                // BaseImagePagerActivity receives a one-item list under "url". An
                                // ArrayList is Serializable, so the cast succeeds.
                                val list: MutableList<String?> = ArrayList()
                                list.add(bean.paymentPicture)
                                val intent = Intent(
                                    this@BuyBackDetailActivity,
                                    BaseImagePagerActivity::class.java
                                )
                                intent.putExtra(
                                    "url",
                                    list as Serializable
                                )
                                startActivity(intent)
                            }
                            orderStatus = storageBean!!.state
                            // The header rows txt_3 to txt_7 mean different things in each mode.
                            // The mode never changes for this activity, so reloads always fill the
                            // same rows.
                            when (orderBy) {
                                0 -> {
                                    // Only the states "wait_buyback" and "wait_confirm" change the
                                    // button. In any other state, its visibility and text are left
                                    // untouched.
                                    when (storageBean!!.state) {
                                        "wait_buyback" -> {
                                            findViewById<TextView>(R.id.btn_storage).visibility =
                                                View.VISIBLE

                                            findViewById<TextView>(R.id.btn_storage).setText(
                                                "我要回购"
                                            )
                                        }
                                        "wait_confirm" -> {
                                            findViewById<TextView>(R.id.btn_storage).setText(
                                                "确认收款"
                                            )
                                            findViewById<TextView>(R.id.btn_storage).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                    // The label and the state description are combined into one
                                    // styled text, which goes into txt_7.
                                    val builder = SpanUtils()
                                        .append("申请状态：")
                                        .append(storageBean!!.stateDes)
                                        .setForegroundColor(Color.parseColor("#008FD5"))
                                        .setBold()
                                        .create()
                                    headerView.findViewById<TextView>(R.id.txt_title).text =
                                        "贸易单信息"
                                    // While buyerName is null, a placeholder is shown in place of
                                    // the trading party.
                                    headerView.findViewById<TextView>(R.id.txt_4).setText(
                                        "贸易方：" + (storageBean!!.buyerName ?: "匹配中")
                                    )
                                    headerView.findViewById<TextView>(R.id.txt_5).setText(
                                        "贸易金额：¥" + storageBean!!.totalPrice
                                    )
                                    // Shows buybackTime formatted by DateUtils.cangbeiTime, the
                                    // same formatter used for createTime above.
                                    headerView.findViewById<TextView>(R.id.txt_6).setText(
                                        "回购时间：" + DateUtils.cangbeiTime(
                                            storageBean!!.buybackTime
                                        )
                                    )
                                    headerView.findViewById<TextView>(R.id.txt_7).setText(
                                        builder
                                    )
                                }
                                // The buyback mode shows only the order number, the time, the
                                // total and the state.
                                1 -> {
                                    headerView.findViewById<TextView>(R.id.txt_title).text =
                                        "回购单信息"
                                    val builder = SpanUtils()
                                        .append("回购状态：")
                                        .append(storageBean!!.stateDes)
                                        .setForegroundColor(Color.parseColor("#008FD5"))
                                        .setBold()
                                        .create()
                                    // Replaces the goodsTotalPrice text set earlier in txt_3 with
                                    // totalPrice.
                                    headerView.findViewById<TextView>(R.id.txt_3).setText(
                                        "商品总价：¥" + storageBean!!.totalPrice
                                    )
                                    headerView.findViewById<TextView>(R.id.txt_4).setText(
                                        builder
                                    )
                                    // Rows txt_5 to txt_7 are hidden here and not set again for
                                    // this mode, so they stay hidden on reload.
                                    headerView.findViewById<TextView>(R.id.txt_5).visibility =
                                        View.GONE
                                    headerView.findViewById<TextView>(R.id.txt_6).visibility =
                                        View.GONE
                                    headerView.findViewById<TextView>(R.id.txt_7).visibility =
                                        View.GONE
                                }
                                2 -> {
                                    // Only the "unpaid" state shows the upload button, which is
                                    // how a payment proof can be added in this mode.
                                    if ("unpaid" == storageBean!!.state) {
                                        findViewById<TextView>(R.id.btn_storage).visibility =
                                            View.VISIBLE
                                        findViewById<TextView>(R.id.btn_storage).setText("上传付款凭证")
                                    }
                                    headerView.findViewById<TextView>(R.id.txt_title).text =
                                        "采购单信息"
                                    val builder = SpanUtils()
                                        .append("申请状态：")
                                        .append(storageBean!!.stateDes)
                                        .setForegroundColor(Color.parseColor("#008FD5"))
                                        .setBold()
                                        .create()
                                    // Uses the same buyerName placeholder as mode 0, with a
                                    // different label.
                                    headerView.findViewById<TextView>(R.id.txt_4).setText(
                                        "商户方：" + (storageBean!!.buyerName ?: "匹配中")
                                    )
                                    headerView.findViewById<TextView>(R.id.txt_5).setText(
                                        "贸易金额：¥" + storageBean!!.totalPrice
                                    )
                                    headerView.findViewById<TextView>(R.id.txt_6).setText(
                                        "回购时间：" + DateUtils.cangbeiTime(
                                            storageBean!!.buybackTime
                                        )
                                    )
                                    // The state text lands in txt_7, as in mode 0.
                                    headerView.findViewById<TextView>(R.id.txt_7).setText(
                                        builder
                                    )
                                }
                                else -> {}
                            }
                        }
                    }

                    // On failure, the header and the list keep whatever the last successful load
                    // showed.
                    override fun _onError(message: String) {
                        WaitDialog.dismiss()
                        ToastUtils.show(message)
                    }
                })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or any result other than RESULT_OK, is ignored.
        if (resultCode == RESULT_OK) {
            // PictureConfig.CHOOSE_REQUEST is the request code passed to forResult in
            // selectSingPic. Results for other codes are ignored here.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Single-selection mode means at most one item is expected, so only index 0 is
                // used below.
                val selectList: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
                if (selectList != null && selectList.size > 0) {
                    // Without a network connection, the picked image is dropped with no message.
                    if (NetworkUtil.isNetworkConnected(this@BuyBackDetailActivity)) {
                        val mImages: MutableList<ImageModel> = ArrayList()
                        val imageModel = ImageModel()
                        // compressPath is used because the picker was set to compress. It holds
                        // the file sized by compressMaxKB.
                        imageModel.imgPath = selectList[0].compressPath
                        mImages.add(imageModel)
                        // The upload result arrives asynchronously through handler, not as a
                        // return value.
                        QiNiuUtils.getInstance().initImage(
                            this@BuyBackDetailActivity,
                            mImages,
                            handler
                        )
                    }
                }
            }
        }
    }


    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * activity. It expects msg.obj to be a list of ImageModel with uploadPath filled in.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Unchecked cast. A null obj is treated like an empty list, and the message is
            // ignored.
            val result = msg.obj as List<ImageModel>?
            if (result?.size ?: 0 > 0) {
                // Only the first uploaded image's path is posted, matching the single selection.
                runOnUiThread { onUpdateInfo(result!![0].uploadPath) }
            }
        }
    }


    /**
     * Shows an in-progress toast, then posts the uploaded picture path for orderSn. On retCode 0,
     * it reloads with requestData, so the payment link appears in the header.
     */
    private fun onUpdateInfo(paymentPicture: String) {
        ToastUtils.show("正在上传")
        HttpUtils.getInstance()
            .toSubscribecaibei(
                Api.getInstance()
                    .postTradePayMent(orderSn, paymentPicture),
                object : SimpleSubscriber<BaseBean>() {
                    override fun _onNext(result: BaseBean) {
                        // A response with a retCode other than 0 gives no feedback, and the screen
                        // is not refreshed.
                        if (result.retCode == 0) {
                            runOnUiThread {
                                ToastUtils.show("上传成功")
                                requestData()
                            }
                        }
                    }

                    override fun _onError(message: String) {
                        ToastUtils.show(message)
                    }
                })
    }




    /**
     * Posts a confirmation for orderSn. On retCode 0, it shows a toast and reloads so the header
     * and button reflect the new state.
     */
    private fun onMarkPay() {
        HttpUtils.getInstance()
            .toSubscribecaibei(
                Api.getInstance().postTradeConfirm(orderSn),
                object : SimpleSubscriber<BaseBean>() {
                    override fun _onNext(result: BaseBean) {
                        // As in onUpdateInfo, a retCode other than 0 is dropped without a message.
                        if (result.retCode == 0) {
                            runOnUiThread {
                                ToastUtils.show("确认成功")
                                requestData()
                            }
                        }
                    }

                    // On error, only the message is shown, and the current detail stays on screen.
                    override fun _onError(message: String) {
                        ToastUtils.show(message)
                    }
                })
    }
}
