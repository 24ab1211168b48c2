/*
 * Shows an order's delivery tracking. Reads orderSn and type from the intent, then asks for the
 * tracking list of that order number. From the first entry of the answer it fills in the courier
 * name, the tracking number, a vertical list of tracking steps and the first product's picture.
 * The list field backs WuliuAdapter directly, so an answer adds to it and notifies the adapter
 * instead of swapping adapters.
 */
package com.belrono.mall.luobo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.belrono.mall.model.WuliuListModel;
import com.belrono.mall.module.adapter.WuliuAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:订单物流
 */
public class OrderWuliuActivity extends BaseActivity {

    @BindView(R.id.list_friend)
    RecyclerView listFriend;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.txt_company)
    TextView txtCompayName;
    @BindView(R.id.txt_code)
    TextView txtCompayCode;
    WuliuAdapter homeAdapter;
    public int typeOrder;
    String orderSn;
    /**
     * This same instance is handed to the adapter, so it must be changed in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    List<ProductListModel.WuliuDeliveryVo.WuliuBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wuliu);
        ButterKnife.bind(this);
        // Null when the extra is absent, and passed to the request as is.
        orderSn = getIntent().getStringExtra("orderSn");
        typeOrder = getIntent().getIntExtra("type", 0);
        homeAdapter = new WuliuAdapter(this, R.layout.item_wuliu, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listFriend.setLayoutManager(linearLayoutManager);
        listFriend.setAdapter(homeAdapter);
        // The loading dialog is dismissed when the request answers or fails.
        getLoadDialogAndShow();
        requestData();
        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected View setLoadingWrapView() {
        return findViewById(R.id.list_friend);
    }

    public void requestData() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getWuliuProductList(orderSn), new SimpleSubscriber<WuliuListModel>() {
            @Override
            protected void _onNext(WuliuListModel result) {
                // Dismisses the dialog before any checks, so it closes even when the answer holds
                // nothing usable.
                getLoadDialogAndDismiss();
                if (result != null) {
                    List<ProductListModel> listModels = result.data;
                    if (listModels != null && listModels.size() > 0) {
                        // Only the first model is read; any further entries are ignored.
                        ProductListModel productListModel = listModels.get(0);
                        List<ProductModel> orderGoodsVOList = productListModel.orderGoodsVOList;
                        ProductListModel.WuliuDeliveryVo deliveryVO = productListModel.deliveryVO;
                        if (deliveryVO != null) {
                            // String concatenation shows a null company or number as the text
                            // "null" after the label.
                            txtCompayName.setText("快递公司：" + deliveryVO.company);
                            txtCompayCode.setText("快递单号：" + deliveryVO.logisticsNumber);
                            List<ProductListModel.WuliuDeliveryVo.WuliuBean> detailList = deliveryVO.detailList;
                            if (detailList != null) {
                                // addAll appends to the list, so entries from a second answer
                                // would follow the first. This class calls requestData once, from
                                // onCreate.
                                list.addAll(detailList);
                            }
                            // The adapter is notified whenever deliveryVO is present, even when
                            // detailList was null and the list is unchanged.
                            homeAdapter.notifyDataSetChanged();
                        }
                        if (orderGoodsVOList != null && orderGoodsVOList.size() > 0) {
                            ProductModel productModel = orderGoodsVOList.get(0);
                            // The cover comes from the first product's goodsPicture only.
                            ImageUtils.loadImage(OrderWuliuActivity.this, productModel.goodsPicture, ivCover);
                        }

                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // On failure the dialog closes and the message is shown; the list and the labels
                // stay empty.
                getLoadDialogAndDismiss();
                ToastUtils.show(message);
            }
        });
    }
}
