/*
 * Shows the detail of one order of three kinds, picked by the "from" intent extra (0 trade, 1
 * buyback, 2 purchase), loads it by the "detailID" order number, and fills a list header and a
 * product list from the response. onCreate builds the adapter and calls requestData. The response
 * fills storageBean and orderStatus, which the bottom button's click handler then reads to choose
 * its action. Trade orders either confirm payment or hand a JSON copy of the order to
 * HuiGouEditActivity. Purchase orders pick an image, upload it through QiNiuUtils, and post the
 * returned path through onUpdateInfo. A successful confirm or upload calls requestData again,
 * which reuses the header view already added.
 */
package com.belrono.mall.luobo.activity

import android.app.Activity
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

import com.google.gson.Gson
import com.kongzue.dialog.v3.WaitDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.SimpleSubscriber
import com.belrono.mall.config.MyApp
import com.belrono.mall.luobo.adapter.TradeDetailAdapter
import com.belrono.mall.luobo.model.BaseBean
import com.belrono.mall.luobo.model.ProductBean
import com.belrono.mall.luobo.model.StorageBean
import com.belrono.mall.luobo.model.StorageHeader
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

import kotlinx.android.synthetic.main.activity_trade_detail.*

class TradeDetailActivity : BasePictureActivity() {

    // The same list object is handed to the adapter in onCreate and is then only cleared and
    // refilled in place, so the adapter keeps seeing it; reassigning it would detach the adapter.
    lateinit var mListProduct: MutableList<ProductBean>

    lateinit var productAdapter: TradeDetailAdapter

    // Holds the last loaded order and stays null until a response arrives; the trade-order button
    // returns early while it is null.
    var storageBean: StorageBean? = null

    // Order kind from the "from" extra, defaulting to 0 (trade) when the extra is absent.
    var orderBy = 0

    // Inflated on the first successful load and added to the adapter once; later loads only
    // rewrite its texts.
    lateinit var headerView: View

    // Checked before inflating so that a reload, such as after a confirm or upload, does not add a
    // second header to the adapter.
    val isHeaderViewInit: Boolean
        get() = ::headerView.isInitialized

    // Order number from "detailID"; every API call in this class sends it.
    var orderSn: String? = null

    // State from the last load. Before any load it is null, so the trade button falls into the
    // else branch, which returns because storageBean is also null.
    var orderStatus: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trade_detail)
        // Values other than 0 to 2 leave the title untouched, and requestData then loads purchase
        // detail.
        orderBy = intent.getIntExtra("from", 0)
        orderSn = intent.getStringExtra("detailID")

        when (orderBy) {
            //贸易单
            0 -> txt_title.text = "贸易单信息"
            //回购单
            1 -> txt_title.text = "回购单信息"
            //采购单
            2 -> txt_title.text = "采购单信息"
        }
        // Closed in both _onNext and _onError of requestData.
        WaitDialog.show(this, "正在加载...")

        mListProduct = ArrayList()
        productAdapter = TradeDetailAdapter(orderBy, mListProduct)
        list_product.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        productAdapter.headerWithEmptyEnable = true
        list_product.adapter = productAdapter

        requestData()

        btn_storage.setOnClickListener {
            when (orderBy) {
                //贸易单
                0 -> {
                    // Only trade orders in "wait_confirm" confirm payment; any other state goes to
                    // the buyback edit screen.
                    if ("wait_confirm" == orderStatus) {
                        //确认收款
                        onMarkPay()
                    } else {
                        if (storageBean == null) return@setOnClickListener
                        val beanList = ArrayList<StorageBean>()
                        // This changes the loaded bean itself: merchantId takes buyerId, each
                        // goods id takes goodsId, and each sku's kuncun becomes amount minus
                        // buybackAmount before buybackAmount is zeroed. For example, amount 10 and
                        // buybackAmount 3 give kuncun 7 and buybackAmount 0.
                        val model = storageBean!!
                        model.merchantId = model.buyerId
                        model.goodsList?.forEach { product ->
                            product.id = product.goodsId
                            product.skuList?.forEach { sku ->
                                sku.kuncun = sku.amount - sku.buybackAmount
                                sku.buybackAmount = 0
                            }
                        }
                        beanList.add(model)
                        // The next screen receives a JSON array holding this one bean under
                        // "dataMode".
                        val jsonList = Gson().toJson(beanList)
                        LogUtils.d("data :$jsonList")
                        val bundle = Bundle()
                        bundle.putString("dataMode", jsonList)
                        goActivity(bundle, HuiGouEditActivity::class.java)
                        // The activity closes right after, so the altered storageBean is never
                        // shown here again.
                        finish()
                    }
                }
                //回购单
                1 -> {

                }
                //采购单
                2 -> {
                    //上传付款凭证
                    selectSingPic()
                }
            }
        }
    }

    // Opens the gallery for one image, compressed to about 400 KB. The request code
    // PictureConfig.CHOOSE_REQUEST must match the branch in onActivityResult.
    override fun selectSingPic() {
        // The gallery opens only from onPermissionClick, after the PHOTO permission check passes.
        checkMyPermission(object : PermissionListener(PermissionListener.PHOTO) {
            override fun onPermissionClick() {
                PictureSelector.create(this@TradeDetailActivity)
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
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                PictureConfig.CHOOSE_REQUEST -> {
                    //相册选图
                    val result = PictureSelector.obtainMultipleResult(data) ?: return
                    // Only the first picked image is used, through its compressed file. Without a
                    // network the pick is dropped with no message.
                    if (result.size > 0 && NetworkUtil.isNetworkConnected(this)) {
                        val images = ArrayList<ImageModel>()
                        val model = ImageModel()
                        model.imgPath = result[0].compressPath
                        images.add(model)
                        // The upload runs asynchronously, and its result comes back through
                        // handler below.
                        QiNiuUtils.getInstance().initImage(this, images, handler)
                    }
                }
                else -> {
                }
            }
        }
    }

    // msg.obj is read as the uploaded image list; a null or empty list is ignored, and otherwise
    // the first image's uploadPath is sent to onUpdateInfo on the UI thread.
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val imageModels = msg.obj as List<ImageModel>?
            if (imageModels != null && imageModels.size > 0) {
                runOnUiThread { onUpdateInfo(imageModels[0].uploadPath) }
            }
        }
    }

    // Chooses the detail call by orderBy. All three calls are parsed as StorageHeader, whose data
    // fills both the header and the list.
    fun requestData() {
        val observable = when (orderBy) {
            //贸易单
            0 -> {
                Api.getInstance().getTradeDetail(orderSn)
            }
            //回购单
            1 -> {
                Api.getInstance().getBuyBackDetail(orderSn)
            }
            //采购单
            2 -> {
                Api.getInstance().getPurchaseDetail(orderSn)
            }
            else -> {
                Api.getInstance().getPurchaseDetail(orderSn)
            }
        }
        HttpUtils.getInstance().toSubscribecaibei(
            observable,
            object : SimpleSubscriber<StorageHeader>() {
                override fun _onNext(result: StorageHeader) {
                    LogUtils.d("result :$result")
                    val model = result.data
                    // storageBean is set even when data is null, so the trade button then does
                    // nothing.
                    storageBean = model
                    // The dialog closes before the null check, so an empty response also clears
                    // it.
                    WaitDialog.dismiss()
                    if (model != null) {
                        // Inflated with a null parent, and only when no header exists yet.
                        if (!isHeaderViewInit) {
                            headerView = LayoutInflater.from(this@TradeDetailActivity)
                                .inflate(com.belrono.mall.R.layout.header_trade_detail, null)
                            productAdapter.addHeaderView(headerView)
                        }
                        // The radius and shadow are given as 15 and 1, each multiplied by
                        // MyApp.dptopx1, with a shadow alpha of 0.6; this is re-applied on every
                        // load.
                        headerView.findViewById<QMUILinearLayout>(R.id.ll_storage)
                            .setRadiusAndShadow(15 * MyApp.dptopx1, 1 * MyApp.dptopx1, 0.6f)
                        // When goodsList is null, the previously shown products stay in the list.
                        model.goodsList?.let { list ->
                            mListProduct.clear()
                            mListProduct.addAll(list)
                            productAdapter.notifyDataSetChanged()
                        }
                        headerView.findViewById<TextView>(R.id.txt_1).text = "单号：${model.orderSn}"
                        headerView.findViewById<TextView>(R.id.txt_2).text =
                            "时间：" + DateUtils.cangbeiTime(model.createTime)
                        headerView.findViewById<TextView>(R.id.txt_3).text =
                            "商品总价：¥${model.goodsTotalPrice}"
                        // The payment link shows only when paymentPicture is non-blank. Tapping it
                        // opens the image pager with that single URL in a list under "url".
                        headerView.findViewById<TextView>(R.id.txt_payment).visibility =
                            if (model.paymentPicture.isNullOrBlank()) View.GONE else View.VISIBLE//是否有提交付款凭证
                        headerView.findViewById<TextView>(R.id.txt_payment).setOnClickListener {
                            val arrayList = ArrayList<String?>()
                            arrayList.add(model.paymentPicture)
                            val intent = Intent(this@TradeDetailActivity, BaseImagePagerActivity::class.java)
                            intent.putExtra("url", arrayList)
                            startActivity(intent)
                        }
                        // Stored for the button handler, which reads it when the button is tapped.
                        orderStatus = model.state
                        // Each order kind writes its own header fields. Shared TextViews such as
                        // txt_3 are overwritten per kind, and the button is only ever made visible
                        // here.
                        when (orderBy) {
                            //贸易单
                            0 -> {
                                //待确认状态
                                if ("wait_confirm" == model.state) {
                                    // Trade orders show the button only in "wait_confirm" (confirm
                                    // payment) or "wait_buyback" (buyback). Other states leave the
                                    // button as it was.
                                    this@TradeDetailActivity.findViewById<TextView>(R.id.btn_storage).text =
                                        "确认收款"
                                    this@TradeDetailActivity.findViewById<TextView>(R.id.btn_storage).visibility =
                                        View.VISIBLE
                                } else if ("wait_buyback" == model.state) {
                                    //等待回购状态
                                    this@TradeDetailActivity.findViewById<TextView>(R.id.btn_storage).text =
                                        "我要回购"
                                    this@TradeDetailActivity.findViewById<TextView>(R.id.btn_storage).visibility =
                                        View.VISIBLE
                                }
                                // The state line is a styled span made of a fixed label and the
                                // server's stateDes, coloured and bolded.
                                val stateSpan = SpanUtils()
                                    .append("申请状态：")
                                    .append(model.stateDes)
                                    .setForegroundColor(Color.parseColor("#008FD5"))
                                    .setBold()
                                    .create()
                                headerView.findViewById<TextView>(R.id.txt_title).text = "贸易单信息"
                                // While buyerName is null, the placeholder text is shown instead
                                // of a trade party.
                                headerView.findViewById<TextView>(R.id.txt_4).text =
                                    "贸易方：" + (model.buyerName ?: "匹配中")
                                headerView.findViewById<TextView>(R.id.txt_5).text =
                                    "贸易金额：¥${model.totalPrice}"
                                headerView.findViewById<TextView>(R.id.txt_6).text =
                                    "回购时间：" + DateUtils.cangbeiTime(model.buybackTime)
                                headerView.findViewById<TextView>(R.id.txt_7).text = stateSpan
                            }
                            //回购单
                            1 -> {
                                val stateSpan = SpanUtils()
                                    .append("回购状态：")
                                    .append(model.stateDes)
                                    .setForegroundColor(Color.parseColor("#008FD5"))
                                    .setBold()
                                    .create()
                                // Buyback orders overwrite txt_3 with totalPrice instead of
                                // goodsTotalPrice, put the state on txt_4, and hide txt_5 to
                                // txt_7.
                                headerView.findViewById<TextView>(R.id.txt_title).text = "回购单信息"
                                headerView.findViewById<TextView>(R.id.txt_3).text =
                                    "商品总价：¥${model.totalPrice}"
                                headerView.findViewById<TextView>(R.id.txt_4).text =
                                    stateSpan
                                headerView.findViewById<TextView>(R.id.txt_5).visibility =
                                    View.GONE
                                headerView.findViewById<TextView>(R.id.txt_6).visibility =
                                    View.GONE
                                headerView.findViewById<TextView>(R.id.txt_7).visibility =
                                    View.GONE
                            }
                            //采购单
                            2 -> {

                                // Only unpaid purchase orders offer the upload button, whose click
                                // runs selectSingPic.
                                if ("unpaid" == model.state) {
                                    this@TradeDetailActivity.findViewById<TextView>(R.id.btn_storage).visibility =
                                        View.VISIBLE
                                    this@TradeDetailActivity.findViewById<TextView>(R.id.btn_storage).text =
                                        "上传付款凭证"
                                }

                                headerView.findViewById<TextView>(R.id.txt_title).text = "采购单信息"
                                val stateSpan = SpanUtils()
                                    .append("申请状态：")
                                    .append(model.stateDes)
                                    .setForegroundColor(Color.parseColor("#008FD5"))
                                    .setBold()
                                    .create()
                                // Purchase orders fill txt_4 to txt_7 like trade orders, but with
                                // a merchant-party label.
                                headerView.findViewById<TextView>(R.id.txt_4).text =
                                    "商户方：" + (model.buyerName ?: "匹配中")
                                headerView.findViewById<TextView>(R.id.txt_5).text =
                                    "贸易金额：¥${model.totalPrice}"
                                headerView.findViewById<TextView>(R.id.txt_6).text =
                                    "回购时间：" + DateUtils.cangbeiTime(model.buybackTime)
                                headerView.findViewById<TextView>(R.id.txt_7).text = stateSpan
                            }
                        }
                    }
                }

                // On a load error the wait dialog closes and the message is shown.
                override fun _onError(message: String) {
                    WaitDialog.dismiss()
                    ToastUtils.show(message)
                }
            })
    }

    // Sends the uploaded image path as the payment proof for orderSn. A retCode of 0 reloads the
    // detail so that the payment link appears.
    private fun onUpdateInfo(path: String) {
        ToastUtils.show("正在上传")
        HttpUtils.getInstance().toSubscribecaibei(
            Api.getInstance().postTradePayMent(orderSn, path),
            object : SimpleSubscriber<BaseBean>() {
                override fun _onNext(result: BaseBean) {
                    // A null or non-zero retCode shows nothing, and no reload happens.
                    if (result.retCode != null && 0 == result.retCode) {
                        runOnUiThread {
                            ToastUtils.show("上传成功")
                            requestData()
                        }
                    }
                }

                // Transport or server errors only show their message; the uploaded image is not
                // retried.
                override fun _onError(message: String) {
                    ToastUtils.show(message)
                }
            })
    }

    // Confirms receipt of payment for a trade order waiting for confirmation, and reloads on
    // success. Failures show their message.
    private fun onMarkPay() {
        HttpUtils.getInstance().toSubscribecaibei(
            Api.getInstance().postTradeConfirm(orderSn),
            object : SimpleSubscriber<BaseBean>() {
                override fun _onNext(result: BaseBean) {
                    // Only retCode 0 counts as success; any other code leaves the screen unchanged
                    // without a message.
                    if (result.retCode != null && 0 == result.retCode) {
                        runOnUiThread {
                            ToastUtils.show("确认成功")
                            requestData()
                        }
                    }
                }

                override fun _onError(message: String) {
                    ToastUtils.show(message)
                }
            })
    }
}
