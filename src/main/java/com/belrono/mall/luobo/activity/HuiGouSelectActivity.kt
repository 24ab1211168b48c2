/*
 * Loads the entries in the "wait_buyback" state with "detail" from getMaoyiProductList and shows
 * them in a RecyclerView whose adapter shares mListProduct. A click on btn_storage walks that list
 * and keeps only the checked stores, goods and SKUs. It rewrites several fields of the kept
 * objects in place, serializes them and opens HuiGouEditActivity with the JSON under "dataMode".
 * This screen then finishes. If nothing is checked, the click does nothing.
 */
package com.belrono.mall.luobo.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.LuoBoSubScriber
import com.belrono.mall.api.api.SimpleSubscriber
import com.belrono.mall.luobo.adapter.HuiGouSelectProductAdapter
import com.belrono.mall.luobo.model.BaseBean
import com.belrono.mall.luobo.model.ProductBean
import com.belrono.mall.luobo.model.StandardBean
import com.belrono.mall.luobo.model.StorageBean
import com.belrono.mall.luobo.model.StorageBeanList
import com.belrono.mall.module.base.BaseActivity
import com.belrono.mall.utils.LogUtils
import com.belrono.mall.utils.ToastUtils

class HuiGouSelectActivity : BaseActivity() {
    lateinit var mSelectAdapter: HuiGouSelectProductAdapter
    lateinit var mListProduct:MutableList<StorageBean>
    /**
     * Sent as the page number; when it is 0 the list is cleared before the new data is added.
     * Nothing in this class changes it, so each load replaces the list.
     */
    var pageIndex = 0
    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hui_gou_select)
        mListProduct = ArrayList()
        mSelectAdapter = HuiGouSelectProductAdapter(mListProduct)
        findViewById<RecyclerView>(R.id.list_huigou).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list_huigou).adapter = mSelectAdapter


        findViewById<TextView>(R.id.btn_storage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view:View){
                // Only stores whose isCheck is set end up here; unchecked ones are left out of the
                // JSON.
                val mSelectedProduct:MutableList<StorageBean> = ArrayList()
                for (item in mListProduct){
                    if(item.isCheck){
                        // Each checked store's buyerId is copied into merchantId before
                        // serializing.
                        item.merchantId=item.buyerId

                        var goodsList:MutableList<ProductBean> = ArrayList()
                        if (item != null){
                            // A checked store must have a non-null goodsList, otherwise the !!
                            // throws a NullPointerException.
                            for (good in item.goodsList!!) {
                                if(good.isCheck){
                                    // goodsId is copied into id for every kept good.
                                    good.id = good.goodsId
                                    goodsList.add(good)
                                    // Goods with a null skuList keep it null; goods that have one
                                    // get a new list holding only the checked SKUs.
                                    if(good.skuList != null) {
                                        var skuList:MutableList<StandardBean> = ArrayList()
                                        if(good.skuList != null){
                                            for (sku in good.skuList!!){
                                                if(sku.isCheck){
                                                    // The remaining quantity goes into kuncun and
                                                    // buybackAmount is reset. For example, amount 10 and
                                                    // buybackAmount 3 give kuncun 7 and buybackAmount 0.
                                                    sku.kuncun = sku.amount - sku.buybackAmount
                                                    sku.buybackAmount=0
                                                    skuList.add(sku)
                                                }
                                            }
                                        }
                                        // A good whose SKUs are all unchecked is still kept, with
                                        // an empty skuList.
                                        good.skuList = skuList
                                    }
                                }
                            }
                            // The filtered list replaces the store's own goodsList, so unchecked
                            // goods are removed from the shared objects and not only from the
                            // JSON.
                            item.goodsList = goodsList
                        }
                        // A checked store is added even when none of its goods is checked, in
                        // which case its goodsList is empty.
                        mSelectedProduct.add(item)
                    }
                }
                if(mSelectedProduct.size == 0){
                    return
                }
                val data = Gson().toJson(mSelectedProduct)
                LogUtils.d("data :"+data)
                val bundle = Bundle()
                // "dataMode" is the key HuiGouEditActivity reads its list from.
                bundle.putString("dataMode", data)
                goActivity(bundle, HuiGouEditActivity::class.java)
                // Because this activity finishes, going back from the edit screen does not return
                // to the selection list.
                this@HuiGouSelectActivity.finish()
            }
        })
        // The listener is attached first, and then the initial load starts with pageIndex 0.
        requestData()

    }


    fun createBuyBackPer(paramsMap:Map<String,Any>){
        HttpUtils.getInstance().toSubscribecaibei<BaseBean>(Api.getInstance().createBuyBackPre(paramsMap),
            object : LuoBoSubScriber<BaseBean>() {
                override fun onCallback(t: BaseBean) {
                    if (t.getRetCode() == 0) {

                    } else {

                    }
                }
            })
    }

    fun requestData() {
        HttpUtils.getInstance().toSubscribecaibei<StorageBeanList>(
            Api.getInstance().getMaoyiProductList(pageIndex, "wait_buyback", "detail"),
            object : SimpleSubscriber<StorageBeanList>() {
                override fun _onNext(result: StorageBeanList) {
                    LogUtils.d("result :"+result)
                    // A response with null data leaves the current list and rows unchanged.
                    if (result.data != null) {
                        if (pageIndex == 0) {
                            mListProduct.clear()
                        }
                        mListProduct.addAll(result.data)
                        mSelectAdapter.notifyDataSetChanged()
                    }

                }

                // On load failures the list stays as it was and the message is shown.
                override fun _onError(message:String) {
                    ToastUtils.show(message)
                }
            })
    }


}
