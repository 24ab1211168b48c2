/*
 * Receives a JSON list of StorageBean items through the "dataMode" extra and shows it in a
 * RecyclerView. Each BuybackEditEvent sends the whole current list to createBuyBackPre, and the
 * returned total price is written to txt_sum_price. The btn_storage click sends the same list to
 * createBuyBack. On success it shows a tip, posts EventRefresh and closes the screen a second
 * later; on failure it shows the server's error message. EventBus registration in onCreate is
 * paired with unregistration in onDestroy, so events reach this screen only while it exists.
 */
package com.belrono.mall.luobo.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.LuoBoSubScriber
import com.belrono.mall.luobo.adapter.HuiGouEditProductAdapter
import com.belrono.mall.luobo.model.BaseBean
import com.belrono.mall.luobo.model.BuybackEditEvent
import com.belrono.mall.luobo.model.StorageBean
import com.belrono.mall.luobo.model.TradePreResult
import com.belrono.mall.module.base.BaseActivity
import com.belrono.mall.module.model.EventRefresh
import com.belrono.mall.utils.EventBusUtils
import com.belrono.mall.utils.LogUtils

import java.lang.reflect.Type

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HuiGouEditActivity : BaseActivity() {
    lateinit var mSelectAdapter: HuiGouEditProductAdapter
    lateinit var mListProduct:MutableList<StorageBean>
    val pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_huigou_edit)
        EventBusUtils.register(this)
        mListProduct = ArrayList()
        // The adapter is built over this same list object, so adding to mListProduct and then
        // calling notifyDataSetChanged is enough to refresh the rows.
        mSelectAdapter = HuiGouEditProductAdapter(mListProduct)
        findViewById<RecyclerView>(R.id.list_huigou).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list_huigou).adapter = mSelectAdapter

        val json: String = intent.getStringExtra("dataMode")
        // An empty extra skips parsing, and the screen opens with an empty list.
        if(json.length > 0){
            // The TypeToken keeps the generic element type, so Gson creates StorageBean objects
            // rather than generic maps.
            val type: Type =
                object : TypeToken<ArrayList<StorageBean>>() {}.type
            val storageList = Gson().fromJson<ArrayList<StorageBean>>(json,type)
            // Gson returns null for input such as "null", so the list is only filled when parsing
            // produced a value.
            if(storageList != null){
                mListProduct.addAll(storageList)
                mSelectAdapter.notifyDataSetChanged()
            }
        }
        findViewById<TextView>(R.id.btn_storage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view:View){
                var paramsMap:MutableMap<String, String> = HashMap<String,String>()
                // The whole list is sent as a single JSON string under the key "param", the same
                // shape onEdit uses for the price preview.
                paramsMap.put("param",Gson().toJson(mListProduct))
                LogUtils.d("data : --->>> "+ Gson().toJson(mListProduct))
                createBuyBack(paramsMap)
            }
        })

    }

    /**
     * This runs on the main thread, so the price TextView can be updated from the request callback
     * chain it starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEdit(event: BuybackEditEvent) {
        LogUtils.d("data : --->>> "+ Gson().toJson(mListProduct))
        var paramsMap:MutableMap<String, String> = HashMap<String,String>()
        paramsMap.put("param",Gson().toJson(mListProduct))
        createPre(paramsMap)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }


    fun createPre(paramsMap:Map<String,Any>){
        HttpUtils.getInstance().toSubscribecaibei<TradePreResult>(Api.getInstance().createBuyBackPre(paramsMap),
            object : LuoBoSubScriber<TradePreResult>() {
                override fun onCallback(t: TradePreResult){
                    // A nonzero retCode is ignored here, so the previously shown total stays on
                    // screen.
                    if (t.getRetCode() == 0) {
                        findViewById<TextView>(R.id.txt_sum_price).setText(t.data.totalPrice.toString())
                    }
                }
            })
    }


    fun createBuyBack(paramsMap:Map<String,Any>){
        HttpUtils.getInstance().toSubscribecaibei<BaseBean>(Api.getInstance().createBuyBack(paramsMap),
            object : LuoBoSubScriber<BaseBean>() {
                override fun onCallback(t: BaseBean) {
                    if (t.getRetCode() == 0) {
                        WaitDialog.show(this@HuiGouEditActivity, "回购成功", TipDialog.TYPE.SUCCESS)
                        //发送通知
                        EventBusUtils.post(EventRefresh())
                        // The 1000 ms delay keeps the success tip visible for a second before the
                        // activity finishes.
                        Handler().postDelayed(Runnable { this@HuiGouEditActivity.finish() }, 1000)
                    } else {
                        WaitDialog.show(this@HuiGouEditActivity, t.errorMsg, TipDialog.TYPE.ERROR)
                    }
                }
            })
    }


}
