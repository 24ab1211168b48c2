/*
 * Shows a scrollable list of trade products under a rounded, shadowed header card, filled from a
 * paged network request. onCreate builds the header and adapter, then calls requestData once. The
 * activity and TradeOrderAdapter share the same mListProduct instance, so requestData changes that
 * list in place and then notifies the adapter to redraw.
 */
package com.belrono.mall.luobo.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.LuoBoSubScriber
import com.belrono.mall.config.MyApp
import com.belrono.mall.luobo.adapter.TradeOrderAdapter
import com.belrono.mall.luobo.model.StorageBean
import com.belrono.mall.luobo.model.StorageBeanList
import com.belrono.mall.module.base.BaseActivity

class HuigouDetailActivity : BaseActivity() {
    /**
     * Same list instance the adapter was given; it must be mutated in place, because assigning a
     * new list would leave the adapter showing the old one.
     */
    lateinit var mListProduct: MutableList<StorageBean>

    lateinit var productAdapter: TradeOrderAdapter
    var pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_huigou_detail)
        // Inflated with no parent because the adapter attaches it as a header row later.
        val header = LayoutInflater.from(this).inflate(R.layout.header_trade_detail, null)
        // Corner radius 15dp and shadow elevation 1dp, both converted with MyApp.dptopx1, at
        // shadow alpha 0.6.
        header.findViewById<QMUILinearLayout>(R.id.ll_storage).setRadiusAndShadow(
            15 * MyApp.dptopx1,
            1 * MyApp.dptopx1,
            0.6f
        )
        // Created before the adapter so the adapter can hold this exact list.
        mListProduct = mutableListOf()
        productAdapter = TradeOrderAdapter(1, mListProduct)
        findViewById<RecyclerView>(R.id.list_product).layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        productAdapter.addHeaderView(header)
        // Keeps the header card visible even while the product list is still empty, before the
        // first response.
        productAdapter.headerWithEmptyEnable = true
        findViewById<RecyclerView>(R.id.list_product).adapter = productAdapter
        // Loads the page at pageIndex, which starts at 0.
        requestData()
    }

    fun requestData() {
        HttpUtils.getInstance()
            .toSubscribecaibei(Api.getInstance().getMaoyiProductList(pageIndex),
                object : LuoBoSubScriber<StorageBeanList>() {
                    override fun onCallback(retModel: StorageBeanList) {
                        // A response with null data leaves the current list and view unchanged.
                        if (retModel.data != null) {
                            // Page 0 replaces the whole list; any other page is appended after the
                            // rows already shown.
                            if (pageIndex == 0) {
                                this@HuigouDetailActivity.mListProduct.clear()
                                this@HuigouDetailActivity.mListProduct.addAll(retModel.data!!)
                                this@HuigouDetailActivity.productAdapter.notifyDataSetChanged()
                            } else {
                                this@HuigouDetailActivity.mListProduct.addAll(retModel.data!!)
                                this@HuigouDetailActivity.productAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                })

    }
}
