/*
 * Lists zuli products in a pull-to-refresh list, fetched from the server one page at a time.
 * onCreate sets up the adapter, item clicks and the refresh and load-more callbacks, then starts
 * the first request. Every one of these paths calls requestData, which reads the list view's
 * mCurPager to decide whether a page replaces the adapter's data or is appended to it.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.ProductListModel;
import com.belrono.mall.model.ProductModel;
import com.belrono.mall.module.adapter.UserZuliAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MeZuliActivity extends BaseActivity {

    @BindView(R.id.list_friend)
    PulltoRefreshRecyclerView listFriend;

    UserZuliAdapter homeAdapter;
    /**
     * Backing list handed to the adapter; clicks and the empty check read the adapter's getData()
     * rather than this field.
     */
    List<ProductModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_zuli);
        ButterKnife.bind(this);
        homeAdapter = new UserZuliAdapter(MeZuliActivity.this, R.layout.item_zuli, list);
        listFriend.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the id from the adapter's current data at the tapped position and passes
                // it to ZulidetailActivity under the key "detailID".
                goActivity("detailID", homeAdapter.getData().get(position).getId(), ZulidetailActivity.class);
            }
        });
        requestData();
        listFriend.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onLoadMore() {
                requestData();
            }

            @Override
            public void onRefresh() {
                // Resetting the page to 0 makes the reply in requestData replace the list instead
                // of appending to it.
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
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getZuliProductList(listFriend.mCurPager), new SimpleSubscriber<ProductListModel>() {
            @Override
            protected void _onNext(ProductListModel model) {
                getLoadDialogAndDismiss();
                if (model != null && model.data != null) {
                    // Page 0 (the first load or a refresh) replaces the data, and any later page
                    // is appended.
                    if (listFriend.mCurPager == 0) {
                        homeAdapter.setNewData(model.data);
                    } else {
                        homeAdapter.addData(model.data);
                    }
                    // Both indicators are cleared whichever action started the request, because
                    // the reply does not say which one it answers.
                    listFriend.refreshComplete();
                    listFriend.loadMoreComplete();
                    // A short page marks the end of the list. For example, 12 items stops further
                    // load-more, while exactly 20 leaves it open, so the next request may come
                    // back empty.
                    if (model.data.size() < 20) {
                        listFriend.loadMoreEnd();
                    }
                    // Checks the adapter's total rather than this page, so an empty later page
                    // still shows the items already loaded.
                    if (homeAdapter.getData().size() == 0) {
                        showEmpty(R.drawable.base_data_empty, " 暂无数据");
                    } else {
                        showContent();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // On failure the dialog and both indicators are still cleared so the list can be
                // pulled again, and the loaded data is left as it was.
                getLoadDialogAndDismiss();
                listFriend.refreshComplete();
                listFriend.loadMoreComplete();
                ToastUtils.show(message);
            }
        });
    }


}
