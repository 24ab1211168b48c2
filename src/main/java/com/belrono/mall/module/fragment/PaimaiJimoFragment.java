/*
 * Displays auction items as a single vertical list, paged from the same auction list API and
 * driven by pull-to-refresh and load-more. onCreateView sets up the adapter, empty view and item
 * clicks, routes both gestures to request() and issues the first load. request() derives the
 * status string from the "position" argument and the page from listHome.mCurPager. The response
 * replaces the list on page 0 and appends otherwise. A tap opens ProductPaimaiActivity for the
 * chosen item.
 */
package com.belrono.mall.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.module.activity.ProductPaimaiActivity;
import com.belrono.mall.module.adapter.PaimaiJimoAdapter;
import com.belrono.mall.module.base.BaseFragment;
import com.belrono.mall.module.model.ProductPaimaiBean;
import com.belrono.mall.module.model.ProductPaimaiListModel;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.ToastUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class PaimaiJimoFragment extends BaseFragment {

    PulltoRefreshRecyclerView listHome;
    Banner bannerAd;
    int position;
    boolean isNeedHeader;
    PaimaiJimoAdapter homeAdapter;
    boolean isHot;

    List<ProductPaimaiBean> modelList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_home_index, null);

        listHome = view.findViewById(R.id.list_home);
        // The adapter keeps modelList as its starting data; responses replace or extend it through
        // setNewData and addData.
        homeAdapter = new PaimaiJimoAdapter(getActivity(), 0, modelList);
        Bundle bundle = getArguments();
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_shouyi, null);
        homeAdapter.setEmptyView(emptyView);
        // Arguments are required here because the Bundle is used without a check; a missing
        // "position" reads as 0.
        position = bundle.getInt("position", 0);
        isNeedHeader = bundle.getBoolean("isNeedHeader", true);//true：需要头部

        // Vertical, non-reversed linear layout; unlike the grid screen, no item spacing decoration
        // is added.
        listHome.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        listHome.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent it = new Intent(getActivity(), ProductPaimaiActivity.class);
                // The empty-string concatenation sends the id as a String under "detailID".
                it.putExtra("detailID", "" + homeAdapter.getData().get(position).id);
                getActivity().startActivity(it);
            }
        });

        if (bundle != null) {
            isHot = bundle.getBoolean("isHot", false);
        }

        // Both callbacks reuse request(); the request reads listHome.mCurPager to decide between
        // replacing and appending.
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
        // Position 0 maps to "auctioning" and any other value to "comming".
        if (position == 0) {
            status = "auctioning";
        } else {
            status = "comming";
        }
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getAuctionList(status, listHome.mCurPager), new SimpleSubscriber<ProductPaimaiListModel>() {

            @Override
            protected void _onNext(ProductPaimaiListModel model) {
                if (model != null) {
                    // Only the page-0 branch stops the refresh animation; later pages are appended
                    // when data is non-null.
                    if (listHome.mCurPager == 0) {
                        homeAdapter.setNewData(model.data);
                        listHome.refreshComplete();
                    } else if (model.data != null) {
                        homeAdapter.addData(model.data);
                    }
                    listHome.loadMoreComplete();
                    // A response with null data or under 20 items ends paging, e.g. 7 items on
                    // page 2 are appended and load-more then stops.
                    if (model.data == null || model.data.size() < 20) {
                        listHome.loadMoreEnd();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // Errors stop both indicators so neither spinner keeps running, then show the
                // message in a toast.
                listHome.refreshComplete();
                listHome.loadMoreComplete();
                ToastUtils.show(message);
            }
        });
    }
}
