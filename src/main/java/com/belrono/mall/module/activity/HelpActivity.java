/*
 * Shows the help list in a pull-to-refresh recycler view and opens a chosen entry as a web page.
 * onCreate binds the views, connects the adapter to the shared list, shows the loading dialog and
 * calls requestData. The refresh and load-more callbacks call requestData as well. A tapped item's
 * id goes to onDetail, which fetches the detail and starts BaseWebViewActivity with its name and
 * content.
 */
package com.belrono.mall.module.activity;

import android.content.Intent;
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
import com.belrono.mall.model.HelpModel;
import com.belrono.mall.module.adapter.HelpAdapter;
import com.belrono.mall.module.adapter.HelpDetailModel;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.base.BaseWebViewActivity;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.list_friend)
    PulltoRefreshRecyclerView listFriend;

    HelpAdapter homeAdapter;
    /**
     * Backing list handed to the adapter when it is built; each response later replaces or extends
     * the adapter's data.
     */
    List<HelpModel.HelpBean> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        homeAdapter = new HelpAdapter(this, R.layout.item_help, list);
        listFriend.setAdapter(homeAdapter);
        listFriend.setEnableRefresh(false);
        // The loading dialog shown here is dismissed by both callbacks in requestData, whether the
        // request succeeds or fails.
        getLoadDialogAndShow();
        requestData();
        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // String concatenation turns the item's numeric id into the text form onDetail
                // takes, e.g. 7 becomes "7".
                onDetail(""+homeAdapter.getData().get(position).id);
            }
        });
        listFriend.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onLoadMore() {
                requestData();

            }

            @Override
            public void onRefresh() {
                // Resetting the page to 0 makes requestData's success branch replace the adapter
                // data instead of appending to it.
                listFriend.mCurPager = 0;
                requestData();
            }
        });
    }

    public void onDetail(String id) {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getHelpDetail(id), new SimpleSubscriber<HelpDetailModel>() {
            @Override
            protected void _onNext(HelpDetailModel model) {
                // Only a retCode of 0 opens the page; the extras carry the detail's name as the
                // title and its content as the url.
                if (model.getRetCode() == 0) {
                    Intent intent = new Intent(HelpActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("title", model.data.name);
                    intent.putExtra("url", model.data.content);
                    intent.putExtra("from", "detail");
                    startActivity(intent);
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    @Override
    protected View setLoadingWrapView() {
        return findViewById(R.id.list_friend);
    }

    public void requestData() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getHelpList(), new SimpleSubscriber<HelpModel>() {

            @Override
            protected void _onNext(HelpModel helpBeans) {
                getLoadDialogAndDismiss();

                if (helpBeans != null) {
                    // mCurPager chooses between replacing the data (page 0, as set by onRefresh)
                    // and appending it (any other page).
                    if (listFriend.mCurPager == 0) {
                        homeAdapter.setNewData(helpBeans.data);
                    } else {
                        homeAdapter.addData(helpBeans.data);
                    }
                    // After each successful response both the refresh and the load-more states are
                    // closed, then loadMoreEnd is signalled.
                    listFriend.refreshComplete();
                    listFriend.loadMoreComplete();
                    listFriend.loadMoreEnd();
                }
            }

            @Override
            protected void _onError(String message) {
                // On failure the dialog and both pull states are closed as well, and the error
                // message is shown as a toast.
                getLoadDialogAndDismiss();
                listFriend.refreshComplete();
                listFriend.loadMoreComplete();
                ToastUtils.show(message);
            }
        });
    }
}
