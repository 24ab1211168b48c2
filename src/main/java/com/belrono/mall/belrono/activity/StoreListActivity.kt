/*
 * Shows a paged list of stores fetched from the server and opens a detail screen when a row is
 * tapped. onCreate builds the adapter over an empty list and wires row taps and
 * pull-to-refresh/load-more to requestData. It then shows a wait dialog and loads the first page.
 * requestData sends the list view's current page index, plus coordinates and an optional id
 * filter. Its callback replaces the rows when that index is zero and appends them otherwise.
 */
package com.belrono.mall.belrono.activity

import android.os.Bundle

import com.kongzue.dialog.v3.WaitDialog
import com.belrono.mall.R
import com.belrono.mall.api.api.Api
import com.belrono.mall.api.api.HttpUtils
import com.belrono.mall.api.api.SimpleSubscriber
import com.belrono.mall.config.MyConfig
import com.belrono.mall.module.base.BaseActivity
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView
import com.belrono.mall.utils.ToastUtils
import com.belrono.mall.belrono.adapter.StoreAdapter
import com.belrono.mall.belrono.model.StoreBean
import com.belrono.mall.belrono.model.StoreList

class StoreListActivity : BaseActivity() {

    lateinit var mSelectAdapter: StoreAdapter
    lateinit var mListStore: MutableList<StoreBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_hospital)
        mListStore = mutableListOf()

        mSelectAdapter = StoreAdapter(mListStore)

        // The row is read from the adapter's own data, which the response callback fills through
        // setNewData and addData.
        mSelectAdapter.setOnItemClickListener { _, _, position ->
            var mData = mSelectAdapter.data[position]
            val bundle = Bundle()
            bundle.putString("detailID", mData.id)
            goActivity(bundle, StoreDetailActivity::class.java)
        }

        val mRecyclerView = findViewById<PulltoRefreshRecyclerView>(R.id.list_huigou)
        mRecyclerView.setAdapter(mSelectAdapter)
        // Refresh and load-more both call the same requestData. Which page is fetched, and whether
        // rows are replaced or appended, depends only on the view's mCurPager.
        findViewById<PulltoRefreshRecyclerView>(R.id.list_huigou).setPullRefreshListener(object : PulltoRefreshRecyclerView.RecyPtrHandler {

            override fun onRefresh() {
                requestData()
            }

            override fun onLoadMore() {
                requestData()
            }
        })
        WaitDialog.show(this, "加载中...")
        requestData()
    }

    fun requestData() {

        val map = HashMap<String, Any>()
        map["pageIndex"] = findViewById<PulltoRefreshRecyclerView>(R.id.list_huigou).mCurPager
        // Coordinates are sent only when MyConfig.Lon is nonzero, and latitude is not checked on
        // its own. So a position at longitude exactly 0.0 is sent without coordinates.
        if (MyConfig.Lon != 0.0) {
            map["longitude"] = MyConfig.Lon
            map["latitude"] = MyConfig.Lat
        }
        // A "detailID" passed to this screen is forwarded as "ids" to narrow the list; without it
        // the request is unfiltered.
        var itemID = intent.getStringExtra("detailID")
        if (itemID != null) {
            map["ids"] = itemID
        }
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getStoreList(map), object : SimpleSubscriber<StoreList>() {
            override fun _onNext(data: StoreList) {
                WaitDialog.dismiss()
                // A null list skips every list and indicator update, and only the dialog is
                // dismissed.
                if (data.data != null) {
                    // Page index 0 means the first page, so its rows replace the list and the
                    // pull-to-refresh indicator is stopped. Later pages are appended.
                    if (findViewById<PulltoRefreshRecyclerView>(R.id.list_huigou).mCurPager == 0) {
                        mSelectAdapter.setNewData(data.data)
                        findViewById<PulltoRefreshRecyclerView>(R.id.list_huigou).refreshComplete()
                    } else {
                        mSelectAdapter.addData(data.data)
                    }
                    findViewById<PulltoRefreshRecyclerView>(R.id.list_huigou).loadMoreComplete()
                    // a page shorter than 20 items is the last one
                    if (data.data.size < 20) {
                        // For example, a page of 12 rows ends paging. A page of exactly 20 leaves
                        // load-more on, and an empty next page (size 0) then ends it.
                        findViewById<PulltoRefreshRecyclerView>(R.id.list_huigou).loadMoreEnd()
                    }
                }

            }

            // The dialog is dismissed, the refresh and load-more indicators end and the message
            // is shown.
            override fun _onError(message: String) {
                WaitDialog.dismiss()
                findViewById<PulltoRefreshRecyclerView>(R.id.list_huigou).refreshComplete()
                findViewById<PulltoRefreshRecyclerView>(R.id.list_huigou).loadMoreComplete()
                ToastUtils.show(message)
            }
        })
    }
}
