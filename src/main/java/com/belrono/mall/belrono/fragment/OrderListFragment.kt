/*
 * Shows a paged list of orders in a pull-to-refresh list and opens an order's details when a row
 * is tapped. Pull-to-refresh, load-more and an OrderRefresh event all call request(), which asks
 * Api for the page in listHome.mCurPager. A response for page 0 replaces the adapter's rows, and
 * any later page is appended. Any page with fewer than 20 rows ends load-more. The fragment
 * registers for events in onCreateView and unregisters in onDestroy.
 */
package com.belrono.mall.belrono.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.SimpleSubscriber
import com.belrono.mall.module.base.BaseFragment
import com.belrono.mall.module.model.OrderRefresh
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView
import com.belrono.mall.utils.EventBusUtils
import com.belrono.mall.utils.LogUtils
import com.belrono.mall.utils.ToastUtils
import com.belrono.mall.belrono.activity.OrderdetailActivity
import com.belrono.mall.belrono.adapter.OrderAdapter
import com.belrono.mall.belrono.model.OrderBean
import com.belrono.mall.belrono.model.OrderList

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderListFragment :BaseFragment(){
    lateinit var listHome: PulltoRefreshRecyclerView
    lateinit var homeAdapter: OrderAdapter
    /**
     * Read from the "position" argument; request() sends the "reserved" type only when this is 0.
     */
    var position = 0
    var modelList: List<OrderBean> = ArrayList()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frg_home_index, null)
        listHome = view.findViewById(R.id.list_home)
        //构造适配器
        LogUtils.d("size :" + modelList.size)
        homeAdapter = OrderAdapter(activity, 0, modelList)
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_shouyi, null)
        homeAdapter.setEmptyView(emptyView)
        //设置监听器
        homeAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, OrderdetailActivity::class.java)
            // Reads from the adapter's current data, so the index still matches after rows are
            // replaced or appended.
            intent.putExtra("orderSn", homeAdapter.data.get(position).orderSn);
            startActivity(intent)
        })
        // Must be set before the first request() below, because request() reads it; it throws if
        // no arguments bundle was given.
        position = arguments!!.getInt("position", 0)
        //设置适配器
        listHome.setAdapter(homeAdapter)
        // Both gestures run the same request; which page is fetched depends only on
        // listHome.mCurPager.
        listHome.setPullRefreshListener(object :PulltoRefreshRecyclerView.RecyPtrHandler{
            override fun onLoadMore() {
                request()
            }

            override fun onRefresh() {
                request()
            }
        })
        request()
        EventBusUtils.register(this)
        return view

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(refresh: OrderRefresh) {
        // Resetting to page 0 makes the response replace the list instead of appending to it.
        listHome.mCurPager = 0
        request()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }
    /**
     * 请求网络数据
     */
    private fun request(){

        // Any other position keeps this initial value.
        var type = ""
           if (position == 0) {
               type = "reserved"
           }


        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getOrderList(type,listHome.mCurPager),object  :SimpleSubscriber<OrderList>(){
            override fun _onNext(data: OrderList) {
                LogUtils.d("data :"+data.data?.toString())
                data.data?.let {
                    if(listHome.mCurPager==0){
                        homeAdapter.setNewInstance(it)
                        listHome.refreshComplete()
                    }else{
                        homeAdapter.addData(it)
                    }
                    listHome.loadMoreComplete()
                    // A page of 20 rows leaves load-more on, while a page of 12 means there are no
                    // more pages.
                    if(it.size<20){
                        listHome.loadMoreEnd()
                    }
                }
            }

            // Stops both indicators so neither keeps spinning after a failed call.
            override fun _onError(message: String) {
                listHome.refreshComplete()
                listHome.loadMoreComplete()
                ToastUtils.show(message)
            }

        })

    }
}
