/*
 * Shows a paged two-column grid of auction items from the auction list API, with pull-to-refresh
 * and load-more. onCreateView builds the grid, adapter and empty view, routes both gestures to
 * request() and fires the first request. request() chooses the auction status from the "position"
 * argument and the page from the list view's mCurPager counter. Page 0 replaces the adapter data
 * and any later page appends to it. Tapping an item opens ProductPaimaiActivity with that item's
 * id.
 */
package com.belrono.mall.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.module.activity.ProductPaimaiActivity;
import com.belrono.mall.module.adapter.PaimaiAdapter;
import com.belrono.mall.module.base.BaseFragment;
import com.belrono.mall.module.model.ProductPaimaiBean;
import com.belrono.mall.module.model.ProductPaimaiListModel;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.widget.ProductSpaceItemDecoration;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class PaimaiFragment extends BaseFragment {

    PulltoRefreshRecyclerView listHome;
    Banner bannerAd;
    int position;
    boolean isNeedHeader;
    PaimaiAdapter homeAdapter;
    boolean isHot;

    /**
     * Backing list handed to the adapter at construction; later loads change the adapter data
     * through setNewData and addData.
     */
    List<ProductPaimaiBean> modelList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_home_index, null);

        listHome = view.findViewById(R.id.list_home);
        homeAdapter = new PaimaiAdapter(getActivity(), 0, modelList);
        Bundle bundle = getArguments();
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_shouyi, null);
        homeAdapter.setEmptyView(emptyView);
        // getArguments() is dereferenced directly, so callers must supply an arguments Bundle;
        // "position" falls back to 0 when the key is absent.
        position = bundle.getInt("position", 0);
        isNeedHeader = bundle.getBoolean("isNeedHeader", true);//true：需要头部

        //设置间隔
        int gapSpace = DensityUtils.dp2px(getActivity(), 10);
        // 10dp is converted to pixels for the screen density (e.g. 20px at density 2.0) and used
        // as the gap between grid cells.
        listHome.getRecyclerView().addItemDecoration(new ProductSpaceItemDecoration(gapSpace));

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        listHome.setLayoutManager(layoutManager);

        listHome.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent it = new Intent(getActivity(), ProductPaimaiActivity.class);
                // Concatenating with an empty string turns the id into a String, so "detailID"
                // always arrives as a String extra.
                it.putExtra("detailID", "" + homeAdapter.getData().get(position).id);
                getActivity().startActivity(it);
            }
        });

        if (bundle != null) {
            isHot = bundle.getBoolean("isHot", false);
        }

        // Refresh and load-more share one request(); the only thing that tells them apart is the
        // page value in listHome.mCurPager at call time.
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

        return view;
    }

    private void request() {
        Bundle bundle = getArguments();
        int position = bundle.getInt("position");
        String status = "auctioning";
        // Only position 0 asks for "auctioning"; every other value, e.g. 1 or 5, asks for
        // "comming".
        if (position == 0) {
            status = "auctioning";
        } else {
            status = "comming";
        }
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getAuctionList(status, listHome.mCurPager), new SimpleSubscriber<ProductPaimaiListModel>() {

            @Override
            protected void _onNext(ProductPaimaiListModel model) {
                if (model != null) {
                    // Page 0 replaces the whole list and ends the pull animation; a later page
                    // appends, and null data on a later page adds nothing.
                    if (listHome.mCurPager == 0) {
                        homeAdapter.setNewData(model.data);
                        listHome.refreshComplete();
                    } else if (model.data != null) {
                        homeAdapter.addData(model.data);
                    }
                    listHome.loadMoreComplete();
                    // Fewer than 20 items, or null data, is taken as the last page: a page of 13
                    // items is shown and then load-more is switched off.
                    if (model.data == null || model.data.size() < 20) {
                        listHome.loadMoreEnd();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // On failure both the pull and load-more indicators are stopped before the error
                // message is shown as a toast.
                listHome.refreshComplete();
                listHome.loadMoreComplete();
                ToastUtils.show(message);
            }
        });
    }
}
