/*
 * Loads one service by the intent's storeID and detailID, fills the banner, texts and booking
 * button, and opens ProductDateSelActivity with service, store id and store detail. The store
 * comes from the StoreDetail extra or, when that is absent, from a second request made after the
 * service arrives.
 */
package com.belrono.mall.belrono.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.LuoBoSubScriber;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.widget.GlideIndexImageLoader;
import com.belrono.mall.belrono.model.ProductBean;
import com.belrono.mall.belrono.model.ProductDetail;
import com.belrono.mall.belrono.model.StoreBean;
import com.belrono.mall.belrono.model.StoreDetail;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 服务详情；"storeID"缺省时按服务的第一家门店预约，"StoreDetail"缺省时取所预约门店的详情交给预约页
 */
public class ProductDetailActivity extends BaseActivity {
    private StoreBean store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        // store may stay null here; showProduct then fetches it.
        store = (StoreBean) getIntent().getSerializableExtra("StoreDetail");
        if (store != null) {
            ((TextView) findViewById(R.id.txt_store_name)).setText("门店：" + store.getStoreName());
        }
        showLoadDialog();
        // The storeID extra is passed even when absent.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getProductDetail(getIntent().getStringExtra("storeID"), getIntent().getStringExtra("detailID")),
                new LuoBoSubScriber<ProductDetail>() {
                    @Override
                    public void onCallback(ProductDetail model) {
                        dismissLoadDialog();
                        // retCode is an object that can be null, so it is checked before the
                        // comparison with 0.
                        if (model.getRetCode() != null && model.getRetCode() == 0) {
                            showProduct(model.getData());
                        } else {
                            ToastUtils.show(model.getErrorMsg());
                        }
                    }
                });
    }

    void showProduct(ProductBean product) {
        ((Banner) findViewById(R.id.banner_product)).setImageLoader(new GlideIndexImageLoader())
                .setImages(product.getPictureList() == null ? new ArrayList<String>() : product.getPictureList()).start();
        ((TextView) findViewById(R.id.txt_product_name)).setText(product.getName());
        ((TextView) findViewById(R.id.txt_product)).setText(product.getSubtitle());
        ((TextView) findViewById(R.id.txt_day_hour)).setText(product.getBookingNumer() + " 人预约");
        ((TextView) findViewById(R.id.txt_desc)).setText(product.getDetail());
        TextView txtJoin = findViewById(R.id.txt_product_join);
        // Button text and enabled state both follow canBooking.
        txtJoin.setText(product.getCanBooking() ? "立即预约" : "暂停预约");
        txtJoin.setEnabled(product.getCanBooking());
        // With no storeID extra, the first id in storeIds is used, e.g. "12,34" gives "12".
        String storeId = getIntent().getStringExtra("storeID") != null ? getIntent().getStringExtra("storeID") : product.getStoreIds().split(",")[0];
        if (store == null) {
            HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getStoreDetail(Collections.<String, Object>singletonMap("storeId", storeId)),
                    new LuoBoSubScriber<StoreDetail>() {
                        @Override
                        public void onCallback(StoreDetail detail) {
                            // A failed store lookup leaves store null.
                            if (detail.getRetCode() != null && detail.getRetCode() == 0) {
                                store = detail.getData();
                                ((TextView) findViewById(R.id.txt_store_name)).setText("门店：" + store.getStoreName());
                            }
                        }
                    });
        }
        // store is read at click time, so a detail that arrived after showProduct is still passed
        // on.
        txtJoin.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("detailID", product.getId());
            bundle.putString("storeID", storeId);
            bundle.putSerializable("StoreDetail", store);
            bundle.putSerializable("ProductDetail", product);
            goActivity(bundle, ProductDateSelActivity.class);
        });
    }
}
