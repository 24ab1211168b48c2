/*
 * Shows one paged list of StorageBean rows whose source is chosen by the integer "position"
 * argument, stored as orderBy. onCreateView builds the RecyclerView, an adapter over the shared
 * mListProduct and an empty view, registers with EventBusUtils and calls requestData for the first
 * load. requestData picks one of three Api list calls by orderBy and, on success, replaces or
 * extends mListProduct before notifying the adapter. EventRefresh and TradeCreate reload from page
 * 0, EventAppExit empties the list, and tapping a row opens a detail screen keyed by its orderSn.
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
import com.belrono.mall.luobo.activity.BuyBackDetailActivity
import com.belrono.mall.luobo.activity.TradeDetailActivity
import com.belrono.mall.luobo.adapter.TradeOrderAdapter
import com.belrono.mall.luobo.model.StorageBean
import com.belrono.mall.luobo.model.StorageBeanList
import com.belrono.mall.luobo.model.TradeCreate
import com.belrono.mall.module.base.BaseFragment
import com.belrono.mall.module.model.EventAppExit
import com.belrono.mall.module.model.EventRefresh
import com.belrono.mall.utils.EventBusUtils
import com.belrono.mall.utils.LogUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FoundFragment : BaseFragment() {
    var unbinder: Unbinder? = null
    lateinit var rootView: View
    /**
     * Tab index from the arguments; it picks the API call and the detail screen, and is passed to
     * the adapter and to the detail intent.
     */
    var orderBy: Int = 0
    lateinit var productAdapter: TradeOrderAdapter
    /**
     * Page number sent to the API; 0 makes the next successful response replace the list instead
     * of appending to it.
     */
    var pageIndex = 0
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * The adapter is given this same list, so any change here needs a notify call before the rows
     * update.
     */
    var mListProduct: MutableList<StorageBean>? = null
    lateinit var list_cangchu: RecyclerView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView = inflater.inflate(R.layout.frag_found, null)
        // Throws if there is no arguments bundle; a bundle without a "position" key gives 0, which
        // selects the first list.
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
        mListProduct = mutableListOf<StorageBean>()
        productAdapter = TradeOrderAdapter(
            orderBy!!,
            mListProduct ?: throw NullPointerException()
        )
        productAdapter.setEmptyView(emptyView)
        // Lets header views stay visible while the empty view is shown.
        productAdapter.headerWithEmptyEnable = true
        productAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                var intent =
                    Intent(activity, TradeDetailActivity::class.java)
                // Only orderBy 1 switches the target to BuyBackDetailActivity; every other value
                // keeps TradeDetailActivity.
                if (orderBy == 1) {

                    intent = Intent(activity, BuyBackDetailActivity::class.java)
                }
                intent.putExtra("from", orderBy)
                // The tapped position indexes mListProduct directly, so the adapter must show the
                // rows in list order.
                intent.putExtra(
                    "detailID",
                    (mListProduct ?: throw NullPointerException())[position].orderSn
                )
                activity?.startActivity(intent) ?: throw NullPointerException()
            }
        })
        list_cangchu.adapter = (productAdapter)
        // Registered only after the adapter exists, because the handlers call requestData and
        // notifyDataSetChanged; onDestroy unregisters.
        EventBusUtils.register(this)
        requestData()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(refresh: EventRefresh) {
        // Resetting to page 0 makes the reload replace the current rows rather than append to
        // them.
        pageIndex = 0
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTradeCrate(create: TradeCreate) {
        pageIndex = 0
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppExit(eventAppExit: EventAppExit) {
        // Clears the rows locally without a request, so the list stays empty until a refresh or
        // trade event arrives.
        mListProduct?.clear() ?: throw NullPointerException()
        productAdapter.notifyDataSetChanged()
    }

    fun requestData() {
        // tab position selects the list: 0 trade, 1 buy-back, otherwise purchase
        val observable = when (orderBy) {
            0 -> {
                Api.getInstance().getMaoyiProductList(pageIndex)
            }
            1 -> {
                Api.getInstance().getHuigouProductList(pageIndex)
            }
            else -> {
                Api.getInstance().getCaigouProductList(pageIndex)
            }
        }
        HttpUtils.getInstance()
            .toSubscribecaibei<StorageBeanList>(observable,
                object : SimpleSubscriber<StorageBeanList>() {
                    override fun _onNext(t: StorageBeanList) {
                        LogUtils.d("result :$t")
                        val data = t.data
                        // A response whose data is null leaves both the list and the adapter
                        // unchanged.
                        if (data != null) {
                            // Example: with pageIndex 0 and 10 items returned, the list ends with
                            // exactly those 10; on any other page they would be added after the
                            // existing rows.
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
