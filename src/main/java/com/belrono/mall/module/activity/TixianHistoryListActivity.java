/*
 * Shows the user's withdrawal records in a paged pull-to-refresh list. Tapping a record opens
 * TianxianDetailActivity with that record. Every request uses the page number held in
 * listFriend.mCurPager. Refresh resets it to 0 first, and requestData replaces the data on page 0
 * and appends on any other page. A reply with fewer than 20 items ends load-more. An empty adapter
 * switches the screen to its empty state.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.MoneyDetailModel;
import com.belrono.mall.model.MoneyListModel;
import com.belrono.mall.module.adapter.WallectTixianAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TixianHistoryListActivity extends BaseActivity {


    @BindView(R.id.list_friend)
    PulltoRefreshRecyclerView listFriend;
    @BindView(R.id.txt_title)
    TextView txtTitle;


    /**
     * Starting data for the adapter. After setNewData the adapter may hold a different list, which
     * is why clicks and the empty check read homeAdapter.getData() instead of this field.
     */
    List<MoneyDetailModel> list = new ArrayList<>();

    WallectTixianAdapter homeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_history_list);
        ButterKnife.bind(this);
        txtTitle.setText("提现记录");
        homeAdapter = new WallectTixianAdapter(R.layout.item_tixian_history, list);
        listFriend.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reading the record from the adapter keeps the click matched to what is
                // displayed, even after setNewData.
                bundle.putSerializable("dataMode", homeAdapter.getData().get(position));
                goActivity(bundle, TianxianDetailActivity.class);
            }
        });

        // This loading dialog is dismissed by the first reply or error.
        getLoadDialogAndShow();
        requestData();
        listFriend.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onLoadMore() {
                requestData();
            }

            @Override
            public void onRefresh() {
                // Resetting the page before requesting makes the reply take the replace branch
                // instead of the append branch.
                listFriend.mCurPager = 0;
                requestData();
            }
        });

    }


    @Override
    protected View setLoadingWrapView() {
        return findViewById(R.id.list_friend);
    }

    /**
     * 获取提现记录
     */
    public void requestData() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getWalletTixianList(listFriend.mCurPager), new SimpleSubscriber<MoneyListModel>() {
            @Override
            protected void _onNext(MoneyListModel model) {
                getLoadDialogAndDismiss();
                if (model != null && model.data != null) {
                    // For example, a refresh that returns 5 records leaves exactly those 5 in the
                    // adapter, whatever was shown before.
                    if (listFriend.mCurPager == 0) {
                        homeAdapter.setNewData(model.data);
                    } else {
                        homeAdapter.addData(model.data);
                    }
                    // Both completion calls run whichever gesture started the request, so neither
                    // spinner is left running.
                    listFriend.refreshComplete();
                    listFriend.loadMoreComplete();
                    // For example, a reply of 12 records stops further loading. A full reply of
                    // exactly 20 keeps load-more open, so one more request may come back empty.
                    if (model.data.size() < 20) {//加载完了
                        listFriend.loadMoreEnd();
                    }
                    // This checks the adapter's total data, not just this page, so an empty later
                    // page does not hide records already shown.
                    if (homeAdapter.getData().size() == 0) {
                        showEmpty(R.drawable.empey_cash, "暂无提现记录～");
                    } else {
                        showContent();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // On error the spinners stop and the records already loaded stay on screen.
                getLoadDialogAndDismiss();
                listFriend.refreshComplete();
                listFriend.loadMoreComplete();
                ToastUtils.show(message);
            }
        });
    }

}
