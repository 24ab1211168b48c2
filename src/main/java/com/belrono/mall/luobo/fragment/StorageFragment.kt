/*
 * Shows a paged, pull-to-refresh list of StorageBean records, picking one of three list endpoints
 * from the "position" argument. onCreateView builds the adapter over modelList and hooks both
 * refresh and load-more to request, which also runs once at start. request fetches the page in
 * listHome.mCurPager. Page 0 replaces modelList and later pages append to it, and every successful
 * response resets the list indicators.
 */
package com.belrono.mall.luobo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.SimpleSubscriber
import com.belrono.mall.luobo.adapter.TradeOrderAdapter
import com.belrono.mall.luobo.model.StorageBean
import com.belrono.mall.luobo.model.StorageBeanList
import com.belrono.mall.module.base.BaseFragment
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView
import com.belrono.mall.utils.LogUtils
import com.belrono.mall.utils.ToastUtils
import io.reactivex.Observable

class StorageFragment : BaseFragment() {


    /**
     * Handed to TradeOrderAdapter in onCreateView; request clears and appends to this same list
     * before notifying the adapter.
     */
    var modelList: MutableList<StorageBean> = ArrayList()
    var homeAdapter: TradeOrderAdapter? = null
    lateinit var listHome: PulltoRefreshRecyclerView
    /**
     * Chooses the endpoint in request: 0 and 1 map to their own calls, any other value uses
     * getCaigouProductList.
     */
    var position = 0
    var isHot = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView: View = inflater.inflate(R.layout.frg_home_index, null)
        listHome = rootView.findViewById<PulltoRefreshRecyclerView>(R.id.list_home)
        // arguments!! throws if no Bundle was set; a missing "position" key gives 0.
        position = arguments!!.getInt("position", 0)
        // Built only after position is read, since the adapter takes it.
        homeAdapter = TradeOrderAdapter(position, modelList)

        val layoutInflater = LayoutInflater.from(activity)
        val emptyView = layoutInflater.inflate(R.layout.empty_shouyi, null)
        homeAdapter!!.setEmptyView(emptyView)
        listHome!!.layoutManager = LinearLayoutManager(context)
        listHome!!.adapter = homeAdapter
        // Refresh and load-more run the same request; the page fetched depends only on
        // listHome.mCurPager at call time.
        listHome!!.setPullRefreshListener(object : PulltoRefreshRecyclerView.RecyPtrHandler {
            override fun onLoadMore() {
                request()

            }

            override fun onRefresh() {
                request()

            }

        })
        // Initial load fires as soon as the view exists, using the view's starting mCurPager.
        request()

        return rootView
    }

    private fun request() {
        // For example position 1 calls getHuigouProductList and position 5 calls
        // getCaigouProductList.
        var observable: Observable<StorageBeanList> = when (position) {
            0 -> {
                Api.getInstance().getMaoyiProductList(listHome.mCurPager)
            }
            1 -> {
                Api.getInstance().getHuigouProductList(listHome.mCurPager)
            }
            else -> {
                Api.getInstance().getCaigouProductList(listHome.mCurPager)
            }
        }
        HttpUtils.getInstance().toSubscribecaibei(observable, object : SimpleSubscriber<StorageBeanList>() {
            override fun _onNext(result: StorageBeanList) {
                LogUtils.d("result :" + result)
                val data = result.data
                // A null data leaves both the list and the refresh/load-more indicators unchanged.
                if (data != null) {
                    // On page 0 the old rows are dropped so the first page replaces them; later
                    // pages are appended.
                    if (listHome.mCurPager == 0) {
                        modelList.clear()
                    }
                    modelList.addAll(data)
                    homeAdapter!!.notifyDataSetChanged()
                    listHome.refreshComplete()
                    listHome.loadMoreComplete()
                    // A page shorter than 20 counts as the last: 12 items call loadMoreEnd, while
                    // exactly 20 keep load-more active.
                    if (data.size < 20) {
                        listHome.loadMoreEnd()
                    }
                }
            }

            // On errors the refresh and load-more indicators are reset and the message shown.
            override fun _onError(message: String) {
                listHome.refreshComplete()
                listHome.loadMoreComplete()
                ToastUtils.show(message)
            }
        }
        )
    }

}
