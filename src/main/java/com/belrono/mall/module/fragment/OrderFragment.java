/*
 * Lists the user's mall orders for one tab of an order screen; the tab comes from the "position"
 * argument. The list is paged by the pull-to-refresh view's mCurPager, which is sent with
 * getMallOrderList. Page 0 replaces the adapter data, later pages append, and a reply with fewer
 * than 20 entries ends load-more. The first view creation, pull to refresh, load more and an
 * OrderRefresh event all go through request(). Tapping an order opens OrderdetailActivity with its
 * orderSn.
 */
package com.belrono.mall.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.OrderListModel;
import com.belrono.mall.model.OrderModel;
import com.belrono.mall.module.adapter.OrderAdapter;
import com.belrono.mall.module.adapter.UserZhidingAdapter;
import com.belrono.mall.module.base.BaseFragment;
import com.belrono.mall.module.model.OrderRefresh;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.EventBusUtils;
import com.belrono.mall.belrono.activity.OrderdetailActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment {

    PulltoRefreshRecyclerView listHome;

    //Banner头
    Banner bannerAd;

    OrderAdapter homeAdapter;
    /**
     * Passed to the adapter as its starting data, before any reply arrives.
     */
    List<OrderModel> modelList = new ArrayList<>();

    UserZhidingAdapter zhidingAdapter;

    /**
     * Inside the item click lambda, the lambda's own position parameter, the tapped row, hides
     * this field.
     */
    int position;

    boolean isHot;
    boolean isNeedHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBusUtils.register(this);
        View v = inflater.inflate(R.layout.frg_home_index, null);
        listHome = v.findViewById(R.id.list_home);
        homeAdapter = new OrderAdapter(getActivity(), 0, modelList);
        // The adapter shows this view while its data is empty.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_shouyi, null);
        homeAdapter.setEmptyView(emptyView);
        Bundle bundleUpdata = getArguments();
        // orderSn comes from the adapter's current data, so the index matches the rows on screen
        // after a refresh or an append.
        homeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent itte = new Intent(getActivity(), OrderdetailActivity.class);
            itte.putExtra("orderSn", homeAdapter.getData().get(position).orderSn);
            getActivity().startActivity(itte);
        });
        // Arguments are required here; getInt on a null Bundle would throw.
        position = getArguments().getInt("position", 0);
        isNeedHeader = getArguments().getBoolean("isNeedHeader", true);
        listHome.setAdapter(homeAdapter);

        if (bundleUpdata != null) {
            isHot = getArguments().getBoolean("isHot", false);
        }
        // request() uses mCurPager as it stands; this fragment sets it only in the OrderRefresh
        // handler, which resets it to 0.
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
        request();
        return v;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(OrderRefresh message) {
        // Resetting to page 0 makes the reply replace the list instead of being appended to it.
        listHome.mCurPager = 0;
        request();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * The tab's order state is the one OrderPaimaiFragment maps for the same tab; position 0 sends an
     * empty state (all orders).
     */
    private void request() {
        String state = OrderPaimaiFragment.orderState(getArguments().getInt("position"));
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getMallOrderList(state, listHome.mCurPager), new SimpleSubscriber<OrderListModel>() {
            @Override
            protected void _onNext(OrderListModel orderModelDataModel) {
                // A null reply or a null data list leaves the adapter and both the refresh and
                // load-more indicators as they were.
                if (orderModelDataModel != null) {
                    List<OrderModel> dataList = orderModelDataModel.data;
                    if (dataList != null) {
                        // The refresh indicator is closed only for page 0; loadMoreComplete runs
                        // for every page.
                        if (listHome.mCurPager == 0) {
                            homeAdapter.setNewData(orderModelDataModel.data);
                            listHome.refreshComplete();
                        } else {
                            homeAdapter.addData(orderModelDataModel.data);
                        }
                        listHome.loadMoreComplete();
                        // With a page size of 20, a page of 20 orders keeps load-more on, while a
                        // page of 7 calls loadMoreEnd.
                        int pageSize = 20;
                        if (orderModelDataModel.data.size() < pageSize) {
                            listHome.loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }


}
