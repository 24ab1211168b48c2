/*
 * Builds a paged product grid whose header holds a banner, price chips and sort tabs, all
 * assembled once in initData. The chip listener and onClick only rewrite the shared filter fields
 * minPrice, maxPrice, orderBy and orderType, set listGuanzhuProduct.mCurPager to 0 and call
 * requestData. requestData reads those fields at the moment it runs, then either replaces or
 * appends the grid's data depending on the page. requestAD runs alongside the first product
 * request, and once a banner arrives, tapping it hands the banner to goType, which picks a target
 * screen from its url or appType.
 */
package com.belrono.mall.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.luobo.activity.MarketDetailActivity;
import com.belrono.mall.model.AdModel;
import com.belrono.mall.model.BannerAdModel;
import com.belrono.mall.model.ProductListModel;
import com.belrono.mall.model.ProductModel;
import com.belrono.mall.module.adapter.GuanzhuPriceAdapter;
import com.belrono.mall.module.adapter.IndexProductAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.base.BaseWebViewActivity;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.widget.HeaderSpaceItemDecoration;
import com.belrono.mall.belrono.activity.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Product list screen with a banner, five price-range chips and three sort tabs over a two-column
 * grid. Every filter or sort change requests page 0 again (listGuanzhuProduct.mCurPager) using the
 * current minPrice, maxPrice, orderBy and orderType.
 */
public class ProductGuanzhuActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These four fields are filled by ProductGuanzhuActivity_ViewBinding when ButterKnife.bind
     * runs in onCreate, so they are null before that call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rl_nav)
    RelativeLayout rlNav;
    /**
     * Its mCurPager doubles as the page cursor for requestData: each filter, sort or refresh path
     * resets it to 0 first, while onLoadMore sends it as the list widget holds it.
     */
    @BindView(R.id.list_guanzhu_product)
    PulltoRefreshRecyclerView listGuanzhuProduct;

    IndexProductAdapter productAdapter;
    /**
     * Handed to IndexProductAdapter at construction; later pages go through the adapter's
     * setNewData and addData rather than through this field.
     */
    List<ProductModel> list = new ArrayList<>();

    /**
     * Header views, looked up by hand in initData because the header layout is inflated separately
     * from the content view that ButterKnife binds.
     */
    TextView txtProductAll, txtProductPrice, txtProductRecent;
    ImageView ivBannerAd;
    RecyclerView mListPrice;

    /**
     * Never used; the page sent is listGuanzhuProduct.mCurPager.
     */
    int pageIndex;
    //排序字段  综合:hot 价格:price 最新:update_time
    String orderBy = "hot";
    /**
     * Empty strings mean no price filter; they are sent to getGuanzhuProductList unchanged.
     */
    String minPrice = "", maxPrice = "";
    //asc顺序，价格从低到高  desc逆序：价格从高到低
    String orderType = "desc";
    /**
     * Index of the selected price chip, or -1 when none is selected; each change is pushed to
     * GuanzhuPriceAdapter through setSelectPosition.
     */
    int selectPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_product_guanzhu);
        // Binding must follow setContentView, because the binding looks views up in the window's
        // decor view, and initData must follow binding since it uses listGuanzhuProduct.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        productAdapter = new IndexProductAdapter(this, R.layout.item_index_product, list);

        View headerView = LayoutInflater.from(this).inflate(R.layout.header_guanzhu, null);
        ivBannerAd = headerView.findViewById(R.id.iv_banner_pic);
        View empty_view = LayoutInflater.from(this).inflate(R.layout.empty_shouyi, null);
        // The adapter shows this view in place of items when its data is empty.
        productAdapter.setEmptyView(empty_view);

        int padding = 30;
        // The banner width is the converted window width minus 30 dp of side padding, and the
        // height keeps a 750:150 ratio with integer division, so a width of 1000 px gives a height
        // of 200 px.
        int width = DensityUtils.dp2px(this, DensityUtils.getWindowWidth(this)) - DensityUtils.dip2px(this, padding);
        int height = width * 150 / 750;
        ViewGroup.LayoutParams lp = ivBannerAd.getLayoutParams();
        // Only the height is changed, on the existing params object and before the header is
        // attached, so the banner's first layout uses it.
        lp.height = height;
        mListPrice = headerView.findViewById(R.id.list_price);

        // Three columns, so the five chips fill one full row of three and a second row of two.
        mListPrice.setLayoutManager(new GridLayoutManager(this, 3));

        // The click listener's position branches depend on this label order: index 0 is the first
        // range and index 4 the last.
        List<String> priceList = new ArrayList<>();
        priceList.add("一到五万专区");
        priceList.add("五到十万专区");
        priceList.add("十到五十万专区");
        priceList.add("五十到百万专区");
        priceList.add("百万专区");

        GuanzhuPriceAdapter pAdapter = new GuanzhuPriceAdapter(R.layout.item_guanzhu_price, priceList);
        pAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //再次点击已选中的专区则取消价格筛选
                if (selectPosition == position) {
                    minPrice = "";
                    maxPrice = "";
                    selectPosition = -1;
                } else {
                    // Each branch sets a range as two strings; for example, tapping the second
                    // chip (position 1) sends minPrice 50000 and maxPrice 99999, and tapping it
                    // again falls into the branch above and clears both.
                    if (position == 0) {
                        minPrice = "10000";
                        maxPrice = "49999";
                    }
                    else if (position == 1) {
                        minPrice = "50000";
                        maxPrice = "99999";
                    }
                    else if (position == 2) {
                        minPrice = "100000";
                        maxPrice = "499999";
                    }
                    else if (position == 3) {
                        minPrice = "500000";
                        maxPrice = "999999";
                    }
                    else if (position == 4) {
                        minPrice = "1000000";
                        maxPrice = "10000000";
                    }
                    selectPosition = position;
                }

                // The chip highlight, the page reset and the request run on both paths, so
                // clearing a chip also reloads the unfiltered first page.
                pAdapter.setSelectPosition(selectPosition);
                listGuanzhuProduct.mCurPager = 0;
                requestData();

            }
        });
        mListPrice.setAdapter(pAdapter);
        txtProductAll = headerView.findViewById(R.id.txt_product_all);
        txtProductPrice = headerView.findViewById(R.id.txt_product_price);
        txtProductRecent = headerView.findViewById(R.id.txt_product_recent);
        // Starts the All tab bold to match the default orderBy of hot.
        txtProductAll.getPaint().setFakeBoldText(true);
        txtProductAll.setOnClickListener(this);
        txtProductPrice.setOnClickListener(this);
        txtProductRecent.setOnClickListener(this);

        // Adding the header makes it adapter position 0, which the span lookup below relies on.
        productAdapter.addHeaderView(headerView);

        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ProductGuanzhuActivity.this, ProductDetailActivity.class);
                // The product id is sent as a string under detailID, the same key goType uses when
                // it opens ProductDetailActivity for goods.
                intent.putExtra("detailID", "" + productAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        listGuanzhuProduct.setAdapter(productAdapter);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {  //设置头布局占据列数
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header, so it spans both columns while every other item takes
                // one column.
                return position == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        listGuanzhuProduct.setLayoutManager(gridLayoutManager);

        //设置间隔
        int space = DensityUtils.dp2px(this, 10);
        // The 10 dp spacing, converted to pixels, is applied through HeaderSpaceItemDecoration.
        HeaderSpaceItemDecoration itemDecoration = new HeaderSpaceItemDecoration(space);
        listGuanzhuProduct.getRecyclerView().addItemDecoration(itemDecoration);

        // Refresh and load-more both end in requestData; only refresh resets the page to 0 first,
        // so its response replaces the grid.
        listGuanzhuProduct.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onRefresh() {
                listGuanzhuProduct.mCurPager = 0;
                requestData();
            }

            @Override
            public void onLoadMore() {
                requestData();
            }
        });
        // Pull-to-refresh is switched off after the listener is attached, so the first load comes
        // from the explicit requestData call below.
        listGuanzhuProduct.setEnableRefresh(false);
        // The product and banner requests do not depend on each other, so their responses may
        // arrive in either order.
        requestData();
        requestAD();
    }

    /**
     * Requests the banner for the library slot; errors are ignored, leaving the banner image empty
     * and without a click listener.
     */
    public void requestAD() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getAdBanner("library"),
                new SimpleSubscriber<AdModel>() {
                    @Override
                    protected void _onError(String msg) {

                    }

                    @Override
                    protected void _onNext(final AdModel data) {
                        if (data != null && data.data != null) {

                            ImageUtils.loadImage(ProductGuanzhuActivity.this, data.data.getPicture(), ivBannerAd);

                            // The listener is attached only after a banner arrives and captures
                            // that response's data for goType.
                            ivBannerAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goType(data.data);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * A non-empty url wins and opens the web view with the banner name as title. Otherwise appType
     * picks the screen: goods, auction, liveRoom, author and community pass paramId under
     * detailID, library and auctionList open their screens with an empty bundle, and any other
     * appType, including null, does nothing.
     */
    public void goType(BannerAdModel data) {
        if (!TextUtils.isEmpty(data.getUrl())) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("title", data.getName());
            intent.putExtra("url", data.getUrl());
            startActivity(intent);
        } else {
            String appType = data.appType;
            String paramId = data.paramId;
            Bundle bundle = new Bundle();
            if ("goods".equals(appType)) {
                Intent intent = new Intent(this, ProductDetailActivity.class);
                bundle.putString("detailID", paramId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("library".equals(appType)) {
                // The library type opens a new instance of this same screen.
                Intent intent = new Intent(this, ProductGuanzhuActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("auction".equals(appType)) {
                Intent intent = new Intent(this, ProductPaimaiActivity.class);
                bundle.putString("detailID", paramId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("auctionList".equals(appType)) {
                Intent intent = new Intent(this, ProductPaimaiActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("liveRoom".equals(appType)) {
                Intent intent = new Intent(this, CangbeiLiveActivity.class);
                bundle.putString("detailID", paramId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("author".equals(appType)) {
                Intent intent = new Intent(this, MarketDetailActivity.class);
                bundle.putString("detailID", paramId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("community".equals(appType)) {
                Intent intent = new Intent(this, FindDetailActivity.class);
                bundle.putString("detailID", paramId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * The request is built from the current page and filter fields at call time. On success with
     * data, page 0 replaces the grid and any other page appends to it. Both the refresh and
     * load-more indicators are then stopped, and a page with fewer than 20 items is taken as the
     * last; for example, 12 items calls loadMoreEnd.
     */
    public void requestData() {
        HttpUtils.getInstance().toSubscribecaibei(
                Api.getInstance().getGuanzhuProductList(listGuanzhuProduct.mCurPager, minPrice, maxPrice, orderBy, orderType),
                new SimpleSubscriber<ProductListModel>() {
                    @Override
                    protected void _onError(String msg) {
                        listGuanzhuProduct.refreshComplete();
                        listGuanzhuProduct.loadMoreComplete();
                        // Both indicators are stopped on error too, before the message is shown,
                        // so a failed request does not leave either spinner running.
                        ToastUtils.show(msg);
                    }

                    @Override
                    protected void _onNext(ProductListModel data) {
                        // On a null body, refreshComplete and loadMoreComplete are never called, so
                        // the loading indicator may stay visible.
                        if (data != null && data.data != null) {
                            if (listGuanzhuProduct.mCurPager == 0) {
                                productAdapter.setNewData(data.data);
                            } else {
                                productAdapter.addData(data.data);
                            }
                            listGuanzhuProduct.refreshComplete();
                            listGuanzhuProduct.loadMoreComplete();
                            if (data.data.size() < 20) {
                                listGuanzhuProduct.loadMoreEnd();
                            }

                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // All three tabs are unbolded first and the tapped one is bolded in its case, so only one
        // tab is bold and coloured with colorAccent after any tap.
        TextPaint tp = txtProductAll.getPaint();
        tp.setFakeBoldText(false);
        TextPaint tpPrice = txtProductPrice.getPaint();
        tpPrice.setFakeBoldText(false);
        TextPaint tpRec = txtProductRecent.getPaint();
        tpRec.setFakeBoldText(false);
        switch (view.getId()) {
            case R.id.txt_product_all:
                // orderType is left as it was, so a direction chosen on the price tab is still
                // sent with the hot sort.
                orderBy = "hot";
                listGuanzhuProduct.mCurPager = 0;
                requestData();
                tp.setFakeBoldText(true);
                txtProductAll.setTextColor(getResources().getColor(R.color.colorAccent));
                txtProductPrice.setTextColor(getResources().getColor(R.color.color888));
                txtProductRecent.setTextColor(getResources().getColor(R.color.color888));
                break;
            case R.id.txt_product_price:
                //再次点击价格排序时切换升降序
                if ("price".equals(orderBy)) {
                    if ("desc".equals(orderType)) {
                        orderType = "asc";
                    } else {
                        orderType = "desc";
                    }
                }
                orderBy = "price";
                listGuanzhuProduct.mCurPager = 0;
                requestData();
                tpPrice.setFakeBoldText(true);
                txtProductAll.setTextColor(getResources().getColor(R.color.color888));
                txtProductPrice.setTextColor(getResources().getColor(R.color.colorAccent));
                txtProductRecent.setTextColor(getResources().getColor(R.color.color888));
                break;
            case R.id.txt_product_recent:
                // Like the All tab, this keeps the last orderType and leaves any price filter in
                // place.
                orderBy = "update_time";
                listGuanzhuProduct.mCurPager = 0;
                requestData();
                tpRec.setFakeBoldText(true);
                txtProductAll.setTextColor(getResources().getColor(R.color.color888));
                txtProductPrice.setTextColor(getResources().getColor(R.color.color888));
                txtProductRecent.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
        }
    }
}
