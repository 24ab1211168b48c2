/*
 * Lists products from getYuyueProductList in pages, using the pager index kept on the list view.
 * Pull-to-refresh resets that index to 0 so the response replaces the adapter's data, while
 * load-more requests with the index as it stands and appends. Each success settles the refresh and
 * load-more states, ends loading more on a short page, and switches between the empty view and the
 * list. Tapping any item opens TianxianDetailActivity.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.ProductListModel;
import com.belrono.mall.model.ProductModel;
import com.belrono.mall.module.adapter.MeAppintmentAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MeJimaiActivity extends BaseActivity {

    PulltoRefreshRecyclerView listFriend;
    MeAppintmentAdapter homeAdapter;

    List<ProductModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_jimai);
        ButterKnife.bind(this);
        homeAdapter = new MeAppintmentAdapter(this, R.layout.item_zuli, list);
        listFriend.setAdapter(homeAdapter);

        requestData();
        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // No extras are passed, so the detail screen is not told which item was tapped.
                goActivity(null, TianxianDetailActivity.class);

            }
        });


        listFriend.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onRefresh() {
                // Reset before the request so _onNext sees page 0 and replaces the data rather
                // than appending.
                listFriend.mCurPager = 0;
                requestData();
            }

            @Override
            public void onLoadMore() {
                requestData();
            }
        });
    }

    @Override
    protected View setLoadingWrapView() {
        return findViewById(R.id.list_friend);
    }

    public void requestData() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getYuyueProductList(listFriend.mCurPager), new SimpleSubscriber<ProductListModel>() {
            @Override
            protected void _onNext(ProductListModel mProductList) {
                getLoadDialogAndDismiss();
                // A null response or data list changes nothing, including the refresh and
                // load-more states.
                if (null != mProductList && null != mProductList.data) {
                    if (listFriend.mCurPager == 0) {
                        homeAdapter.setNewData(mProductList.data);
                    } else {
                        homeAdapter.addData(mProductList.data);
                    }
                    listFriend.refreshComplete();
                    listFriend.loadMoreComplete();

                    // Fewer than 20 items marks the last page: a page of 12 stops load-more.
                    if (mProductList.data.size() < 20) {
                        listFriend.loadMoreEnd();
                    }

                    // Checks the whole adapter, so the empty view shows only when no items are
                    // held at all, for example when page 0 returned none.
                    if (homeAdapter.getData().size() == 0) {
                        showEmpty(R.drawable.base_data_empty, " 暂无数据");
                    } else {
                        showContent();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                getLoadDialogAndDismiss();
                listFriend.refreshComplete();
                listFriend.loadMoreComplete();
                ToastUtils.show(message);
            }
        });

    }


}
