/*
 * Shows one paged list of ProductBean items loaded through Api.getProductList. onCreateView sets
 * up the RecyclerView, an adapter over the shared mListProduct and an empty view, then calls
 * requestData once. A successful response clears the list on page 0 and appends on other pages.
 * Tapping a row opens ProductDetailActivity with that row's id as text.
 */
package com.belrono.mall.luobo.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.Unbinder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.SimpleSubscriber
import com.belrono.mall.luobo.adapter.ProductAdapter
import com.belrono.mall.luobo.model.ProductBean
import com.belrono.mall.luobo.model.ProductListBean
import com.belrono.mall.module.base.BaseFragment
import com.belrono.mall.belrono.activity.ProductDetailActivity

class ProductFragment : BaseFragment() {
    var unbinder: Unbinder? = null
    lateinit var rootView: View
    /**
     * Read from the "position" argument, but in this class it does not choose the data source.
     */
    var orderBy: Int = 0
    lateinit var productAdapter: ProductAdapter
    /**
     * Page number sent to the API; 0 makes the next successful response replace the list.
     */
    var pageIndex = 0
    lateinit var linearLayoutManager: LinearLayoutManager
    var mListProduct: MutableList<ProductBean>? = null
    lateinit var list_cangchu: RecyclerView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView = inflater.inflate(R.layout.frag_found, null)
        // Throws if the fragment has no arguments bundle; a missing "position" key gives 0.
        val tabPosition = if (arguments != null) {
            arguments?.getInt("position", 0)
        } else {
            null
        } ?: throw NullPointerException()
        this.orderBy = tabPosition
        linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        list_cangchu = rootView.findViewById<RecyclerView>(R.id.list_product)
        list_cangchu.layoutManager = linearLayoutManager
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_shouyi, null)
        mListProduct = mutableListOf<ProductBean>()
        // The adapter keeps this same list, so later clear or addAll calls need
        // notifyDataSetChanged to refresh the rows.
        productAdapter = ProductAdapter(mListProduct ?: throw NullPointerException())
        productAdapter.setEmptyView(emptyView)
        productAdapter.headerWithEmptyEnable = true
        productAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val intent = Intent(activity, ProductDetailActivity::class.java)
                // The string template turns the id into a String, so the detail screen always gets
                // a String extra whatever the id's type.
                intent.putExtra("detailID", "${(mListProduct ?: throw NullPointerException())[position].id}")
                activity?.startActivity(intent) ?: throw NullPointerException()
            }
        })
        list_cangchu.adapter = (productAdapter)

        // This is the only call to requestData in this class, and nothing here triggers a reload.
        requestData()
        return rootView
    }

    fun requestData() {
        val observable = Api.getInstance().getProductList(pageIndex)
        HttpUtils.getInstance()
            .toSubscribecaibei<ProductListBean>(observable,
                object : SimpleSubscriber<ProductListBean>() {
                    override fun _onNext(t: ProductListBean) {
                        val data = t.data
                        // A null data field leaves the current rows untouched.
                        if (data != null) {
                            // Example: page 0 returning 5 items leaves exactly 5 rows; any other
                            // page would add those 5 after the rows already shown.
                            if (pageIndex == 0) {
                                mListProduct?.clear() ?: throw NullPointerException()
                            }
                            mListProduct?.addAll(data) ?: throw NullPointerException()
                            productAdapter.notifyDataSetChanged()
                        }

                    }

                    override fun _onError(message: String?) {
                    }
                })
    }
}
