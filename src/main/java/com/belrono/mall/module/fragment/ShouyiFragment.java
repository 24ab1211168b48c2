/*
 * Lists the user's "income" money records page by page with pull-to-refresh and load-more.
 * onCreateView keeps the inflated root in a field, attaches the adapter and empty view, routes
 * both gestures to request() and starts the first load. request() pages on listHome.mCurPager,
 * replacing the data on page 0 and appending afterwards. showEmpty is called before loading and
 * again after each successful response.
 */
package com.belrono.mall.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.MoneyDetailModel;
import com.belrono.mall.model.MoneyListModel;
import com.belrono.mall.module.adapter.ShouyiAdapter;
import com.belrono.mall.module.base.BaseFragment;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShouyiFragment extends BaseFragment {

    /**
     * Kept as a field because setLoadingWrapView looks up a child of it after onCreateView has
     * run.
     */
    View view;
    PulltoRefreshRecyclerView listHome;

    ShouyiAdapter homeAdapter;

    List<MoneyDetailModel> modelList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_home_index, null);

        listHome = view.findViewById(R.id.list_home);

        homeAdapter = new ShouyiAdapter(R.layout.item_shouyi, modelList);

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_shouyi, null);
        homeAdapter.setEmptyView(emptyView);
        listHome.setAdapter(homeAdapter);
        listHome.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onLoadMore() {
                request();
            }

            @Override
            public void onRefresh() {
                request();
            }
        });

        // Set before the first request returns, and repeated after every successful response
        // whether or not that page held data.
        showEmpty(R.drawable.empty_share, "目前还没有分享过哦～");

        request();

        return view;
    }

    @Override
    protected View setLoadingWrapView() {
        // Supplies BaseFragment with the list_friend view inside this fragment's layout; it needs
        // view to be assigned, so it only works after onCreateView.
        return view.findViewById(R.id.list_friend);
    }

    private void request() {

        // The page index comes from listHome.mCurPager and the record type is fixed to "income".
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getShouyiList(listHome.mCurPager, "income"), new SimpleSubscriber<MoneyListModel>() {

            @Override
            protected void _onNext(MoneyListModel model) {
                if (model != null) {
                    // Page 0 replaces the records and ends the pull animation; later pages append
                    // non-null data.
                    if (listHome.mCurPager == 0) {
                        homeAdapter.setNewData(model.data);
                        listHome.refreshComplete();
                    } else if (model.data != null) {
                        homeAdapter.addData(model.data);
                    }
                    listHome.loadMoreComplete();
                    // Under 20 records, or null data, is treated as the final page, e.g. 20
                    // records leave load-more on while 19 turn it off.
                    if (model.data == null || model.data.size() < 20) {
                        listHome.loadMoreEnd();
                    }

                    showEmpty(R.drawable.empty_share, "目前还没有分享过哦～");
                }
            }

            @Override
            protected void _onError(String message) {
                // Both indicators are stopped on failure and the message is shown as a toast.
                listHome.refreshComplete();
                listHome.loadMoreComplete();
                ToastUtils.show(message);
            }
        });
    }
}
