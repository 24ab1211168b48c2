/*
 * Shows a paged two-column grid of live entries and opens one when it is tapped. The adapter
 * starts on the empty list field, and requestData fills it: page 0 replaces the adapter's data and
 * later pages append to it. The screen then switches between content and an empty state, based on
 * the adapter's total size. Pull-to-refresh resets the page to 0 before requesting, while
 * load-more requests the current page. Opening an entry needs a logged-in user; otherwise the
 * login screen opens instead.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.UserMode;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.model.UserListModel;
import com.belrono.mall.module.adapter.GuanzhuLiveAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.widget.ProductSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GuanzhuLiveActivity extends BaseActivity {


    PulltoRefreshRecyclerView listFriend;
    GuanzhuLiveAdapter productAdapter;
    /**
     * Initial backing list handed to the adapter; later reads go through productAdapter.getData().
     */
    List<UserMode> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanzhu_live);
        ButterKnife.bind(this);

        productAdapter = new GuanzhuLiveAdapter(this, R.layout.item_zhibo, list);
        listFriend.setAdapter(productAdapter);

        requestData();
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (UserInfoManager.getInstance().isUserLogin()) {
                    Bundle data = new Bundle();
                    // The id is sent as a string by appending an empty string to it, together with
                    // the entry's play URL.
                    data.putString("detailID", productAdapter.getData().get(position).id + "");
                    data.putString("playUrl", productAdapter.getData().get(position).playUrl);
                    goActivity(data, CangbeiLiveActivity.class);
                } else {
                    goActivity(null, LoginPassActivity.class);
                }


            }
        });
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        listFriend.setLayoutManager(manager);
        // 10dp is converted to pixels for this screen's density, then used as the gap between grid
        // cells.
        int spacing = DensityUtils.dp2px(this, 10);// 10dp
        listFriend.getRecyclerView().addItemDecoration(new ProductSpaceItemDecoration(spacing));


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
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getLiveList(listFriend.mCurPager), new SimpleSubscriber<UserListModel>() {
            @Override
            protected void _onNext(UserListModel model) {
                // A null model or a null list changes nothing on screen.
                if (model != null && model.data != null) {
                    if (listFriend.mCurPager == 0) {
                        productAdapter.setNewData(model.data);
                    } else {
                        productAdapter.addData(model.data);
                    }
                    listFriend.refreshComplete();
                    listFriend.loadMoreComplete();
                    // A page with fewer than 20 items is treated as the last one. For example, 12
                    // items ends load-more, while exactly 20 leaves it open.
                    if (model.data.size() < 20) {
                        listFriend.loadMoreEnd();
                    }
                    // Checks the adapter's total, so an empty later page still shows content if
                    // earlier pages had rows.
                    if (productAdapter.getData().size() == 0) {
                        showEmpty(R.drawable.base_data_empty, " 暂无数据");
                    } else {
                        showContent();
                    }
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }
}
