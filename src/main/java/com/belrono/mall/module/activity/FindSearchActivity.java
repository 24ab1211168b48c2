/*
 * Searches Find entries by keyword, lists the results and opens a detail screen when one is
 * tapped. The keyword comes from the text watcher, which resets the page to 0 and requests results
 * on each non-empty change, or shows an empty list when the text is cleared. The keyboard's search
 * action, pull-to-refresh and load-more also call requestProductData. Each successful response
 * replaces the list adapter with a new one that holds only that response's items. Clicking the
 * cancel view clears the text, which empties the list through the watcher.
 */
package com.belrono.mall.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.module.adapter.FindAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.model.FindListModel;
import com.belrono.mall.module.model.FindModel;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.KeyBoradUtils;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FindSearchActivity extends BaseActivity {
    PulltoRefreshRecyclerView listFriend;
    EditText edContent;
    TextView txtCancel;
    GridLayoutManager gridLayoutManager;
    FindAdapter productAdapter;
    /**
     * Latest text from the search box. Only the text watcher sets it, and every request sends it,
     * so it stays null until the user types.
     */
    String mSearchkeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_search);
        ButterKnife.bind(this);
        listFriend.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onLoadMore() {
                requestProductData();
            }

            @Override
            public void onRefresh() {
                // Refresh restarts from the first page, while load-more reuses mCurPager as it
                // stands.
                listFriend.mCurPager = 0;
                requestProductData();

            }
        });

        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoradUtils.closeKeyborad(FindSearchActivity.this);
                    // Searches with mSearchkeyword, which the watcher already holds, instead of
                    // reading the box again. Returning true consumes the action.
                    requestProductData();
                    return true;
                }
                return false;
            }
        });
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts paging at page 0 before the new keyword is stored.
                listFriend.mCurPager = 0;
                mSearchkeyword = s.toString();
                if (!TextUtils.isEmpty(mSearchkeyword)) {
                    requestProductData();
                } else {
                    // An empty keyword skips the request and installs a fresh empty adapter, which
                    // clears the previous results.
                    productAdapter = new FindAdapter(FindSearchActivity.this, R.layout.item_index_product, new ArrayList<FindModel>());
                    listFriend.setAdapter(productAdapter);
                }

            }
        });
    }

    @Override
    protected View setLoadingWrapView() {
        return findViewById(R.id.list_friend);
    }


    void requestProductData() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getFindSearchList(listFriend.mCurPager, mSearchkeyword), new SimpleSubscriber<FindListModel>() {

            @Override
            protected void _onNext(FindListModel model) {
                LogUtils.d("result :" + model.toString());
                final List<FindModel> data;
                data = model.data;
                // Only a non-null list updates the screen; a null list leaves everything as it
                // was.
                if (data != null) {
                    productAdapter = new FindAdapter(FindSearchActivity.this, R.layout.item_index_product, data);

                    // This view is shown in place of rows when the response's list has no items.
                    View view = LayoutInflater.from(FindSearchActivity.this).inflate(R.layout.empty_shouyi, null);
                    productAdapter.setEmptyView(view);
                    listFriend.setAdapter(productAdapter);
                    productAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent it = new Intent(FindSearchActivity.this, FindDetailActivity.class);
                            // Indexes the list captured from this response, which is the adapter's
                            // data at the time of the click.
                            it.putExtra("detailID", data.get(position).id);
                            startActivity(it);
                        }
                    });

                    listFriend.refreshComplete();
                    listFriend.loadMoreComplete();
                    // Load-more is marked as ended after every successful response, whatever its
                    // size.
                    listFriend.loadMoreEnd();

                }
            }

            @Override
            protected void _onError(String message) {
                // Stops both indicators so the list can be pulled again, then shows the message.
                listFriend.refreshComplete();
                listFriend.loadMoreComplete();
                ToastUtils.show(message);
            }
        });


    }

    public void onClick() {
        // Clearing the text fires the watcher, which resets the page and installs an empty
        // adapter.
        edContent.setText("");
    }

}
