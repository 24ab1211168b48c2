/*
 * Builds a trade order from a chosen buy-back period and a list of goods, and shows a server
 * preview of the buy-back time and price range before it is submitted. The period menu sets
 * indexMonth, which must be chosen before goods can be added. Goods arrive as a SelectProductList
 * event on the main thread, which fills the list and triggers a preview through requestPre.
 * Changing the period or the goods reruns that preview. Submitting requires the protocol box, a
 * goods list, a fast-click check and the isCanSumbit flag, and a successful create posts
 * TradeCreate and closes the screen.
 */
package com.belrono.mall.luobo.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.kongzue.dialog.interfaces.OnMenuItemClickListener
import com.kongzue.dialog.v3.BottomMenu
import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.LuoBoSubScriber
import com.belrono.mall.luobo.adapter.TradeEditItemAdapter
import com.belrono.mall.luobo.model.BaseBean
import com.belrono.mall.luobo.model.ProductBean
import com.belrono.mall.luobo.model.SelectProductList
import com.belrono.mall.luobo.model.TradeCreate
import com.belrono.mall.luobo.model.TradePreResult
import com.belrono.mall.module.base.BaseActivity
import com.belrono.mall.module.base.BaseWebViewActivity
import com.belrono.mall.utils.ClickUtils
import com.belrono.mall.utils.DateUtils
import com.belrono.mall.utils.EventBusUtils
import com.belrono.mall.utils.LogUtils
import com.belrono.mall.utils.SpanUtils
import com.belrono.mall.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_trade_add.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TradeAddActivity : BaseActivity(),View.OnClickListener {

    /**
     * Goods last received through onEventSelect; null until the first event, which blocks submit.
     */
    var selectSk:List<ProductBean>? =null
    /**
     * Menu index of the chosen buy-back period, 0 to 3, or -1 while nothing is chosen.
     */
    var indexMonth = -1
    /**
     * Guards against a second create request while one is running; it is set back to true only
     * when a reply has a non-zero or null code.
     */
    var isCanSumbit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trade_add)
        btn_add.setOnClickListener(this)
        txt_submit.setOnClickListener(this)
        // Registration lets onEventSelect receive goods; it is undone in onDestroy.
        EventBusUtils.register(this)
        rl_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BottomMenu.build(this@TradeAddActivity)
                        .setTitle("选择回购时间")
                        .setMenuTextList(
                                arrayOf<CharSequence>(
                                        "3个月",
                                        "6个月",
                                        "9个月",
                                        "12个月"
                                )
                        )
                        .setOnMenuItemClickListener(object : OnMenuItemClickListener{
                            override fun onClick(text: String?, index: Int) {
                                // The index, not the label text, is what later turns into the days
                                // value sent to the server.
                                indexMonth = index
                                txt_day.text = text
                                // Re-runs the preview of the goods already added with the new period.
                                (list_product.adapter as TradeEditItemAdapter?)?.onNumChangeListener?.invoke()
                            }

                        })
                        .show()
            }

        })
        list_product.layoutManager = LinearLayoutManager(this)

        val protocolText = SpanUtils()
            .append("我已阅读并同意")
            .append("《贸易协议》")
            .setForegroundColor(ContextCompat.getColor(this, R.color.colorAccent))
            .setClickSpan(object: ClickableSpan(){
                override fun onClick(widget: View) {
                    var intent = Intent(this@TradeAddActivity,BaseWebViewActivity::class.java)
                    intent.putExtra("title","贸易协议")
                    intent.putExtra("url","https://www.shop.example/useragreement.html")
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }

            })
            .create()
        // The link span works only with LinkMovementMethod set on the next line; without it, taps
        // on the agreement text do nothing.
        txt_user_protocal.setText(protocolText)
        txt_user_protocal.setMovementMethod(LinkMovementMethod.getInstance())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSelect(list : SelectProductList){
        var adapter = TradeEditItemAdapter(list.data)
        list_product.adapter = adapter
        this.selectSk = list.data
        // List.data is serialized afresh on each call, so a rerun preview uses the list's current
        // contents and the current indexMonth.
        adapter.onNumChangeListener = {
            LogUtils.d("data :"+list.data)
            selectSk = list.data
            var param = HashMap<String,Any>()
            param["days"] = if(indexMonth==3){
                365
            }else{
                (indexMonth+1)*3*30
            }
            param["param"] = Gson().toJson(list.data)
            requestPre(param)
        }
        var param = HashMap<String,Any>()
        // the last menu entry (index 3) stands for a full year
        param["days"] = if(indexMonth==3){
            365
        }else{
            (indexMonth+1)*3*30
        }
        param["param"] = Gson().toJson(list.data)
        requestPre(param)
    }
    fun requestPre(paramsMap: Map<String,Any>) {
        HttpUtils.getInstance().toSubscribecaibei(
                Api.getInstance().createTradePre(
                        paramsMap
                ),
                object : LuoBoSubScriber<TradePreResult>(){
                    override fun onCallback(t: TradePreResult) {
                        // A null or non-zero code leaves the shown time and price unchanged.
                        if(t.getRetCode()!=null && t.getRetCode() ==0){
                            val data = t.data
                            if (data != null) {
                                // The server's buybackTime is formatted through
                                // DateUtils.cangbeiTime, and the price shows as a min-to-max
                                // range.
                                txt_day2.text = DateUtils.cangbeiTime(data.buybackTime!!)
                                txt_summory_price.text = "${data.minPrice} ~ ${data.maxPrice}"
                            }
                        }
                    }

                })
    }

    fun requestSubmit(paramsMap: Map<String,Any>){

        if(!isCanSumbit){
            return
        }
        // The flag is cleared before the request goes out, so taps during the call return at the
        // check above.
        isCanSumbit = false
        HttpUtils.getInstance().toSubscribecaibei(
                Api.getInstance().createTrade(
                        paramsMap
                ),
                object : LuoBoSubScriber<BaseBean>(){
                    override fun onCallback(t: BaseBean) {
                        if(t.getRetCode()!=null && t.getRetCode() ==0 ){
                            ToastUtils.show("创建成功")
                            // The posted TradeCreate reaches any registered subscriber before this
                            // screen finishes.
                            EventBusUtils.post(TradeCreate())
                            finish()
                        }else{
                            isCanSumbit = true
                        }
                    }

                })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_add ->{
                // Goods can be added only after a period is chosen, so every preview has a period
                // index of 0 or higher.
                if(indexMonth<0){
                    ToastUtils.show("请选择回购日期")
                    return
                }
                // The chosen goods come back to this screen only through onEventSelect.
                goActivity(null, TradeProductSearchActivity::class.java)
            }
            R.id.txt_submit -> {
                val check  = findViewById<CheckBox>(R.id.check_protocal)
                if(!check.isChecked){
                    ToastUtils.show("请先阅读并同意贸易协议")
                    return
                }
                // Only null is checked here, so a list that arrived empty still goes on to submit.
                if(selectSk==null){
                    ToastUtils.show("请添加贸易商品")
                    return
                }
                var param = HashMap<String,Any>()
                param["days"] = if(indexMonth==3){
                    365
                }else{
                    (indexMonth+1)*3*30
                }
                param["param"] = Gson().toJson(selectSk)
                // The request runs only when ClickUtils.isNotFastClick() returns true; otherwise
                // the tap is dropped without a message.
                if (ClickUtils.isNotFastClick()) {
                    requestSubmit(param)
                }
            }

        }
    }
}
