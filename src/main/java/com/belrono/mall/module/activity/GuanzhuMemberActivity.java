/*
 * Lists followed members page by page in a pull-to-refresh list. onCreate attaches an adapter over
 * an empty list, shows a loading dialog and requests the first page. Refresh resets the page to 0,
 * while load-more requests the current page. Responses replace the data on page 0 and append on
 * later pages, and the screen then shows either the rows or an empty state. Errors stop the
 * indicators and show the message as a toast.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.model.UserListModel;
import com.belrono.mall.module.adapter.GuanzhuMemberAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GuanzhuMemberActivity extends BaseActivity {


    PulltoRefreshRecyclerView listFriend;
    GuanzhuMemberAdapter homeAdapter;
    List<UserMode> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanzhu_member);
        ButterKnife.bind(this);

        homeAdapter = new GuanzhuMemberAdapter(R.layout.item_guanzhu_member, list);
        listFriend.setAdapter(homeAdapter);
        getLoadDialogAndShow();
        // The dialog is shown before the request and dismissed in _onNext or _onError.
        requestData();
        listFriend.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onLoadMore() {
                requestData();
            }

            @Override
            public void onRefresh() {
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
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getGuanzhuMember(listFriend.mCurPager), new SimpleSubscriber<UserListModel>() {
            @Override
            protected void _onNext(UserListModel model) {
                getLoadDialogAndDismiss();
                // A null model only dismisses the dialog; the indicators and content stay as they
                // were.
                if (model != null) {
                    if (listFriend.mCurPager == 0) {
                        // Page 0 replaces the rows with model.data even when it is null, so a
                        // refresh can clear old rows. Later pages append only a non-null list.
                        homeAdapter.setNewData(model.data);
                    } else if (model.data != null) {
                        homeAdapter.addData(model.data);
                    }
                    listFriend.refreshComplete();
                    listFriend.loadMoreComplete();
                    // Fewer than 20 items (or no list) marks the last page and stops load-more.
                    if (model.data == null || model.data.size() < 20) {
                        listFriend.loadMoreEnd();
                    }
                    // Decided by the adapter's total rows, not by this page, so an empty later
                    // page keeps earlier rows visible.
                    if (homeAdapter.getData().size() == 0) {
                        showEmpty(R.drawable.base_data_empty, "暂无数据");
                    } else {
                        showContent();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // Dismissed here as well, so a failed request does not leave the dialog showing.
                getLoadDialogAndDismiss();
                listFriend.refreshComplete();
                listFriend.loadMoreComplete();
                ToastUtils.show(message);
            }
        });
    }
}
