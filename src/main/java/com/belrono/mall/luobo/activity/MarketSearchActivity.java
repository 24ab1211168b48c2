/*
 * Searches market products by keyword and lists them in a pull-to-refresh list; tapping an item
 * opens MarketDetailActivity with that item's id. Typing, the keyboard's search action,
 * pull-to-refresh and load-more all call requestProductData, which sends the current page number
 * and keyword. An answer with retCode 0 is stored with Hawk under "header" and passed to initData,
 * which builds a fresh adapter. On start the stored answer is shown before any request is made,
 * and empty text shows an empty list without a request.
 */
package com.belrono.mall.luobo.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.hawk.Hawk;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.luobo.adapter.IndexMarketInfoAdapter;
import com.belrono.mall.luobo.model.MarketInfo;
import com.belrono.mall.luobo.model.MarketInfoList;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.KeyBoradUtils;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketSearchActivity extends BaseActivity {
    @BindView(R.id.list_friend)
    PulltoRefreshRecyclerView listFriend;
    @BindView(R.id.et_content)
    EditText edContent;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;

    /**
     * Set from the text on every edit and sent as is. Before the first edit it is null, and a
     * keyboard search made then sends null.
     */
    String mSearchkeyword;

    /**
     * Replaced, never reused, both by initData and by the empty-text branch.
     */
    IndexMarketInfoAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        ButterKnife.bind(this);
        listFriend.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onLoadMore() {
                // Requests with whatever page number mCurPager already holds; nothing here changes
                // it.
                requestProductData();
            }

            @Override
            public void onRefresh() {
                // The page is reset to 0 before the request, so a refresh starts from the first
                // page.
                listFriend.mCurPager = 0;
                requestProductData();
            }
        });
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true. Any other action returns
                // false and gets the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoradUtils.closeKeyborad(MarketSearchActivity.this);
                    requestProductData();
                    return true;
                } else {
                    return false;
                }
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
                // Every edit restarts at page 0, so a new keyword is never fetched from the middle
                // of the list.
                listFriend.mCurPager = 0;
                mSearchkeyword = s.toString();
                // Each edit that leaves text sends its own request; typing "tea" sends three, for
                // "t", "te" and "tea".
                if (!TextUtils.isEmpty(mSearchkeyword)) {
                    requestProductData();
                } else {
                    // Empty text shows an empty list without a request; this adapter gets no empty
                    // view.
                    productAdapter = new IndexMarketInfoAdapter(new ArrayList<>());
                    listFriend.setAdapter(productAdapter);
                }
            }
        });
        // Shows the last stored result at once. If nothing has been stored under "header",
        // initData is handed an empty result.
        MarketInfoList header = Hawk.get("header", new MarketInfoList());
        initData(header);
    }

    @Override
    protected View setLoadingWrapView() {
        return findViewById(R.id.list_friend);
    }

    /**
     * Builds a new adapter with this result's data on every call, so results are not appended across pages.
     * Item clicks index into the list passed in here, captured by the listener.
     */
    void initData(MarketInfoList result) {
        List<MarketInfo> data = result.getData();
        // When data is null, nothing here runs: the adapter, the click listener and the refresh
        // and load-more indicators all stay as they were.
        if (data != null) {
            productAdapter = new IndexMarketInfoAdapter(new ArrayList<>(data));
            // The inflated empty layout is shown by the adapter when the list has zero items.
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_shouyi, null);
            productAdapter.setEmptyView(emptyView);
            listFriend.setAdapter(productAdapter);
            productAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(MarketSearchActivity.this, MarketDetailActivity.class);
                    // The position indexes the captured data list of this call, which matches the
                    // adapter built from it.
                    intent.putExtra("detailID", data.get(position).getId());
                    startActivity(intent);
                }
            });
            // Ends both the refresh and load-more states, then calls loadMoreEnd, and does so
            // after every answer that has data.
            listFriend.refreshComplete();
            listFriend.loadMoreComplete();
            listFriend.loadMoreEnd();
        }
    }

    void requestProductData() {
        // Sends the page from mCurPager, the keyword and the fixed "cash" argument.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getSearchProductList(listFriend.mCurPager, mSearchkeyword, "cash"), new SimpleSubscriber<MarketInfoList>() {
            @Override
            protected void _onNext(MarketInfoList result) {
                LogUtils.d("result :" + result.toString());
                // With any other retCode nothing is stored or shown, and the indicators are left
                // running.
                if (result.getRetCode() == 0) {
                    Hawk.put("header", result);
                    initData(result);
                }
            }

            @Override
            protected void _onError(String message) {
                // On error both indicators stop and the message is shown; the list keeps its
                // current adapter.
                listFriend.refreshComplete();
                listFriend.loadMoreComplete();
                ToastUtils.show(message);
            }
        });
    }

    @OnClick(R.id.txt_cancel)
    public void onClick() {
        // Clearing the text fires afterTextChanged, which resets the page and shows an empty list.
        edContent.setText("");
    }
}
