/*
 * Keeps the orderSn intent extra in mSignOrder, and rqeuestDetail passes that value to the
 * order-detail API call, sending the OrderDetail reply to a subscriber.
 */
package com.belrono.mall.module.activity;

import android.os.Bundle;

import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.belrono.model.OrderDetail;
import com.belrono.mall.module.base.BaseActivity;

public class ProductAfterSaleActivity extends BaseActivity {
    public String mSignOrder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_after_sale);
        mSignOrder = getIntent().getStringExtra("orderSn");
    }
    /**
     * Uses mSignOrder, so it sends a meaningful request only after onCreate has set it; if the
     * extra was missing, the call gets null. A reply counts as success in _onNext when its retCode
     * is 0.
     */
    public void rqeuestDetail(){
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getOrderDetail(mSignOrder), new SimpleSubscriber<OrderDetail>() {
            @Override
            protected void _onNext(OrderDetail order) {
             if(order.getRetCode() == 0){

             }
            }

            @Override
            protected void _onError(String message) {

            }

        }); 
    }
}
