/*
 * Shows a paged product list through MeAppintmentAdapter. onCreate shows a loading dialog and
 * requests the first page. Each requestData call sends listFriend.mCurPager to
 * getJimaiProductList, and its response either replaces the list on page 0 or is appended on later
 * pages, with either callback dismissing the dialog.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class ProductJimaiListActivity extends BaseActivity {
    @BindView(R.id.list_friend)
    PulltoRefreshRecyclerView listFriend;

    /**
     * Backing list given to the adapter at construction.
     */
    List<ProductModel> list = new ArrayList<>();
    MeAppintmentAdapter homeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_jimai);
        ButterKnife.bind(this);
        homeAdapter = new MeAppintmentAdapter(this, R.layout.item_me_appint, list);
        listFriend.setAdapter(homeAdapter);
        View empty_view = LayoutInflater.from(this).inflate(R.layout.empty_shouyi, null);
        homeAdapter.setEmptyView(empty_view);
        // The dialog is dismissed in both _onError and _onNext, so it closes after the first
        // response either way.
        getLoadDialogAndShow();
        requestData();

        // Refresh resets the page to 0 so the response replaces the list; load-more sends
        // mCurPager unchanged.
        listFriend.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onRefresh() {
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
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getJimaiProductList(listFriend.mCurPager), new SimpleSubscriber<ProductListModel>() {
            @Override
            protected void _onError(String msg) {
                getLoadDialogAndDismiss();
                listFriend.refreshComplete();
                listFriend.loadMoreComplete();
                // On error the refresh and load-more indicators are stopped before the message is
                // shown.
                ToastUtils.show(msg);
            }

            @Override
            protected void _onNext(ProductListModel data) {
                getLoadDialogAndDismiss();
                // As on the Guanzhu screen, a null list leaves the shown list as it is.
                if (data != null && data.data != null) {
                    if (listFriend.mCurPager == 0) {
                        homeAdapter.setNewData(data.data);
                    } else {
                        homeAdapter.addData(data.data);
                    }
                    listFriend.refreshComplete();
                    listFriend.loadMoreComplete();
                    // A page of fewer than 20 items is treated as the last; for example, 7 items
                    // stops further load-more.
                    if (data.data.size() < 20) {
                        listFriend.loadMoreEnd();
                    }
                }
            }
        });
    }
}
