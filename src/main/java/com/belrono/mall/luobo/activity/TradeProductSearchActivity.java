/*
 * Lets the user search products by keyword, tick products and their SKUs, and send the ticked ones
 * back as a SelectProductList event. onCreate binds the views and wires pull-to-refresh, the
 * keyboard search key, a text watcher and the submit button, then makes one first request. Every
 * request reads the shared paging counter listFriend.mCurPager, mSelectSkId and mSearchkeyword.
 * Each successful response installs a new adapter. productAdapter is the state that submit and
 * getSelectSkId read, and both do nothing while it is null.
 */
package com.belrono.mall.luobo.activity;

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

import butterknife.ButterKnife;

import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.luobo.adapter.TradeSelectItemAdapter;
import com.belrono.mall.luobo.model.ProductBean;
import com.belrono.mall.luobo.model.ProductListBean;
import com.belrono.mall.luobo.model.SelectProductList;
import com.belrono.mall.luobo.model.StandardBean;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.EventBusUtils;
import com.belrono.mall.utils.KeyBoradUtils;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeProductSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These three view fields are assigned by TradeProductSearchActivity_ViewBinding and stay null
     * until ButterKnife.bind runs.
     */
    PulltoRefreshRecyclerView listFriend;
    EditText edContent;
    TextView txtSumbit;
    TradeSelectItemAdapter productAdapter;
    /**
     * Sent as the second query argument of every search request.
     */
    String mSelectSkId;
    /**
     * Updated on every text change; it is still null for the first request made at the end of
     * onCreate.
     */
    String mSearchkeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_search);
        // Must come before the listener setup below, because listFriend, edContent and txtSumbit
        // are null until binding assigns them.
        ButterKnife.bind(this);
        listFriend.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onLoadMore() {
                requestProductData();
            }

            @Override
            public void onRefresh() {
                // Refresh restarts at page 0, while load more reuses whatever page value the list
                // view currently holds.
                listFriend.mCurPager = 0;
                requestProductData();
            }
        });
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is already current here, because afterTextChanged stores it on
                    // every edit.
                    KeyBoradUtils.closeKeyborad(TradeProductSearchActivity.this);
                    requestProductData();
                    return true;
                }
                return false;
            }
        });

        //搜索框变化的时候 刷新
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit restarts paging at page 0, so results for a new keyword never continue
                // an old page count.
                listFriend.mCurPager = 0;
                mSearchkeyword = s.toString();
                if (!TextUtils.isEmpty(mSearchkeyword)) {
                    requestProductData();
                } else {
                    productAdapter = new TradeSelectItemAdapter(new ArrayList<>());
                    listFriend.setAdapter(productAdapter);
                }
            }
        });

        txtSumbit.setOnClickListener(this);

        // First load, sent with a null keyword because no text has been typed yet.
        requestProductData();
    }

    @Override
    protected View setLoadingWrapView() {
        return findViewById(R.id.list_friend);
    }

    /**
     * Sends one search for the current page, SKU id and keyword, and renders the response through
     * the subscriber callbacks below.
     */
    void requestProductData() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getSearchTradeProduct(
                listFriend.mCurPager, mSelectSkId, mSearchkeyword
        ), new SimpleSubscriber<ProductListBean>(){
            @Override
            protected void _onNext(ProductListBean result) {
                LogUtils.d("result :" + result.toString());
                // A null data list leaves the screen exactly as it was.
                if (result.getData() != null) {//列表不为空
                    List<ProductBean> listData = result.getData();
                    // A new adapter per response means the list holds only the latest response,
                    // and check marks made on earlier items are not carried over.
                    productAdapter = new TradeSelectItemAdapter(listData);
                    // Inflated without a parent; the adapter shows it when the returned list is
                    // empty.
                    View emptyView = LayoutInflater.from(TradeProductSearchActivity.this).inflate(R.layout.empty_shouyi, null);//empty
                    productAdapter.setEmptyView(emptyView);
                    listFriend.setAdapter(productAdapter);
                    // All three completion calls run on every non-null response, whatever the
                    // number of items returned.
                    listFriend.refreshComplete();
                    listFriend.loadMoreComplete();
                    listFriend.loadMoreEnd();
                }
            }

            @Override
            protected void _onError(String errorMessage) {
                // On failure the current adapter is kept, so earlier results and their check marks
                // stay on screen; only the indicators stop and the message is shown.
                listFriend.refreshComplete();
                listFriend.loadMoreComplete();
                ToastUtils.show(errorMessage);
            }
        });
    }

    public void getSelectSkId() {
        // Collects nothing before productAdapter has been set by a response or by clearing the
        // text.
        List<ProductBean> productList = productAdapter == null ? null : productAdapter.getData();
        if (productList != null) {
            StringBuilder skIds = new StringBuilder();

            // Appends the id of every checked SKU of every checked product, each followed by a
            // comma; ids 7 and 9 give "7,9,".
            for (int i = 0; i < productList.size(); i++) {
                ProductBean productBean = productList.get(i);
                if (productBean.isCheck()) {
                    List<StandardBean> skuList = productBean.getSkuList();

                    for (int j = 0; j < skuList.size(); j++) {
                        new ArrayList<>();
                        if (skuList.get(j).isCheck()) {
                            skIds.append(skuList.get(j).getSkuId());
                            skIds.append(",");
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the submit button. Every checked product is posted with its checked SKUs only.
     */
    @Override
    public void onClick(View v) {
        // productAdapter is null until a response or an empty keyword sets it; a tap before that
        // does nothing.
        List<ProductBean> productList = productAdapter == null ? null : productAdapter.getData();
        // The loop keeps the adapter's order of products.
        if (productList != null) {
            List<ProductBean> checkedProductList = new ArrayList<>();
            for (int i = 0; i < productList.size(); i++) {
                ProductBean productBean = productList.get(i);
                if (productBean.isCheck()) {//选中了该商品
                    List<StandardBean> skuList = productBean.getSkuList();
                    List<StandardBean> skuBeanList = new ArrayList<>();
                    for (int j = 0; j < skuList.size(); j++) {
                        if (skuList.get(j).isCheck()) {
                            skuBeanList.add(skuList.get(j));
                        }
                    }
                    // This replaces the SKU list on the same object the adapter holds; a product
                    // with SKUs A checked and B unchecked leaves with only [A].
                    productBean.setSkuList(skuBeanList);
                    checkedProductList.add(productBean);
                }
            }
            SelectProductList selectProductList = new SelectProductList(checkedProductList);
            // Posted before finish; if nothing is checked, the event carries an empty list.
            EventBusUtils.post(selectProductList);
            finish();
        }
    }
}
