/*
 * Shows the user's bank cards in a pull-to-refresh list and opens the add-card screen. requestData
 * sends the list view's mCurPager as the page and either replaces the rows, on page 0, or appends
 * them. A card added successfully comes back as RESULT_OK, which resets to page 0 and reloads.
 */
package com.belrono.mall.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.MoneyDetailModel;
import com.belrono.mall.model.MoneyListModel;
import com.belrono.mall.module.adapter.BankAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BankListActivity extends BaseActivity {


    @BindView(R.id.list_friend)
    PulltoRefreshRecyclerView listFriend;

    List<MoneyDetailModel> list = new ArrayList<>();

    BankAdapter homeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        ButterKnife.bind(this);

        homeAdapter = new BankAdapter(R.layout.item_bank, list);

        listFriend.setAdapter(homeAdapter);

        requestData();

        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row opens the same detail screen; the tapped position is not passed along.
                goActivity(null, TianxianDetailActivity.class);
            }
        });

        listFriend.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onLoadMore() {
                requestData();
            }

            @Override
            public void onRefresh() {
                // Refresh resets to page 0 so the answer replaces the rows.
                listFriend.mCurPager = 0;
                requestData();
            }
        });
    }

    @Override
    protected View setLoadingWrapView() {
        return findViewById(R.id.list_friend);
    }

    public void requestData() {
        // The current page index goes into the request as well as choosing replace or append.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getBankList(listFriend.mCurPager), new SimpleSubscriber<MoneyListModel>() {
            @Override
            protected void _onNext(MoneyListModel model) {
                getLoadDialogAndDismiss();
                // A null model or data list leaves the rows and the pull indicators untouched.
                if (model != null && model.data != null) {
                    if (listFriend.mCurPager == 0) {
                        homeAdapter.setNewData(model.data);
                    } else {
                        homeAdapter.addData(model.data);
                    }
                    listFriend.refreshComplete();
                    listFriend.loadMoreComplete();
                    // Page size is taken as 20: a page of 7 cards ends load-more, a full page of
                    // 20 keeps it available.
                    if (model.data.size() < 20) {
                        listFriend.loadMoreEnd();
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

    /**
     * Request code 0; the answer arrives in onActivityResult.
     */
    @OnClick(R.id.ll_add_card)
    public void onClick() {
        startActivityForResult(new Intent(BankListActivity.this, BankAddActivity.class), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads from page 0, whichever request code came back.
        if (resultCode == Activity.RESULT_OK) {
            listFriend.mCurPager = 0;
            requestData();
        }
    }
}
