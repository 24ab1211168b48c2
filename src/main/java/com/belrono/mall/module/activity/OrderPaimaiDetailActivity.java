/*
 * Shows one auction order fetched by its number and lets the user pay for it, cancel it, confirm
 * receipt, or open OrderWuliuActivity, ProductPaimaiActivity or ProductJimaiOpActivity for it.
 * Each action that changes the order ends by calling rqeuestDetail again, which redraws the screen
 * and shows only the buttons the new state allows. EventBus registration lasts from onCreate to
 * onDestroy, so a posted PaySuccModel triggers that same reload. That event is the only refresh
 * path on the WeChat branch.
 */
package com.belrono.mall.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.luobo.activity.OrderWuliuActivity;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.model.OrderDetailModel;
import com.belrono.mall.model.OrderModel;
import com.belrono.mall.model.PayModel;
import com.belrono.mall.model.PayOrderModel;
import com.belrono.mall.model.PaySuccModel;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.model.OrderRefresh;
import com.belrono.mall.utils.AliPayHelper;
import com.belrono.mall.utils.DateUtils;
import com.belrono.mall.utils.EventBusUtils;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.PayDialog;
import com.belrono.mall.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.basepaylibrary.PayResource;
import top.limuyang2.wechatpaylibrary.FastWxPay;
import top.limuyang2.wechatpaylibrary.WxPayObserver;

public class OrderPaimaiDetailActivity extends BaseActivity {

    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.iv_statis)
    ImageView ivOrderStatus;

    @BindView(R.id.txt_order_wuliu)
    TextView txtOrderWuliu;

    @BindView(R.id.ll_info)
    View viewAddress;
    @BindView(R.id.iv_order_address)
    ImageView ivOrderAddress;
    @BindView(R.id.txt_name)
    TextView txtReceiverName;
    @BindView(R.id.txt_phone_receiver)
    TextView txtReceiverPhone;
    @BindView(R.id.txt_address)
    TextView txtReceiverAddress;

    @BindView(R.id.iv_order_cover)
    ImageView ivOrderCover;
    @BindView(R.id.txt_order_name)
    TextView txtOrderName;
    @BindView(R.id.txt_author_name)
    TextView txtOrderAuthor;
    @BindView(R.id.txt_order_price)
    TextView txtOrderPrice;

    @BindView(R.id.txt_order_id)
    TextView txtOrderId;
    @BindView(R.id.txt_order_createTime)
    TextView txtOrderCreateTime;

    @BindView(R.id.txt_total_price)
    TextView txtTotalPrice;
    @BindView(R.id.txt_order_price2)
    TextView txtOrderPrice2;
    @BindView(R.id.txt_price_sumprice)
    TextView txtPriceSumprice;
    @BindView(R.id.txt_order_topay)
    TextView txtOrderTopay;
    @BindView(R.id.txt_order_cancel)
    TextView txtOrderCancel;
    @BindView(R.id.txt_order_scanjimai)
    TextView txtOrderScanjimai;
    @BindView(R.id.txt_order_makesure)
    TextView txtOrderMakesure;
    @BindView(R.id.txt_order_pay)
    TextView txtOrderPay;
    @BindView(R.id.txt_order_jimai)
    TextView txtOrderJimai;

    /**
     * Order number read once in onCreate; every request and every screen launched from here uses
     * it.
     */
    public String mSignOrder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_paimai_detail);
        ButterKnife.bind(this);
        // Registration lasts until onDestroy, and while it holds, onPaySucc reloads the order.
        EventBusUtils.register(this);
        mSignOrder = getIntent().getStringExtra("orderSn");
        rqeuestDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Shows the order's state, number, time, prices, receiver and first goods line, and the buttons
     * its state allows: pay and cancel while unpaid, confirm receipt once delivered.
     */
    public void rqeuestDetail() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getOrderPaimaiDetail(mSignOrder), new SimpleSubscriber<OrderDetailModel>() {
            @Override
            protected void _onError(String message) {
            }

            @Override
            protected void _onNext(OrderDetailModel model) {
                // Only a result code of 0 updates the screen. Any other code, and any network
                // error, leaves the previous contents in place.
                if (model.getRetCode() == 0) {
                    OrderDetailModel.OrderDetailBean data = model.data;
                    txtStatus.setText(data.orderState);
                    txtOrderId.setText("订单编号：" + data.orderSn);
                    txtOrderCreateTime.setText(DateUtils.cangbeiTime(data.createTime));
                    txtTotalPrice.setText("¥" + data.totalPrice);
                    txtPriceSumprice.setText("¥" + data.paidPrice);
                    txtReceiverName.setText(data.receiverName);
                    txtReceiverPhone.setText(data.receiverMobile);
                    txtReceiverAddress.setText(data.receiverAddress);
                    // Only the first goods list found is shown, and only its first item; a null or
                    // empty list leaves the goods fields unchanged.
                    List<OrderDetailModel.OrderDetailBean.OrderBean> goods = getFirstOrNull(data.orderGoodsMap);
                    if (goods != null && goods.size() > 0) {
                        txtOrderName.setText(goods.get(0).goodsTitle);
                        txtOrderPrice.setText("¥" + goods.get(0).price);
                        ImageUtils.loadImage(OrderPaimaiDetailActivity.this, goods.get(0).goodsPicture, ivOrderCover);
                    }
                    // Visibility follows the state code, not the displayed orderState text.
                    // "unpaid" shows pay and cancel, "delivered" shows confirm receipt, and any
                    // other state hides all three, so a reload after an action removes buttons
                    // that no longer apply.
                    txtOrderTopay.setVisibility("unpaid".equals(data.state) ? View.VISIBLE : View.GONE);
                    txtOrderCancel.setVisibility("unpaid".equals(data.state) ? View.VISIBLE : View.GONE);
                    txtOrderMakesure.setVisibility("delivered".equals(data.state) ? View.VISIBLE : View.GONE);
                }
            }

        });
    }

    /**
     * Walks the map in its own iteration order and returns the first non-null list. It returns
     * null for an empty map or when every value is null. With several keys, which list counts as
     * first depends on the map implementation inside the model, not on any particular key.
     */
    private static List<OrderDetailModel.OrderDetailBean.OrderBean> getFirstOrNull(Map<String, List<OrderDetailModel.OrderDetailBean.OrderBean>> map) {
        List<OrderDetailModel.OrderDetailBean.OrderBean> firstOrNull = null;
        for (Map.Entry<String, List<OrderDetailModel.OrderDetailBean.OrderBean>> values : map.entrySet()) {
            firstOrNull = values.getValue();
            if (firstOrNull != null) {
                break;
            }
        }
        return firstOrNull;
    }

    @OnClick({R.id.txt_order_cancel, R.id.txt_order_topay, R.id.txt_order_scanjimai, R.id.txt_order_makesure, R.id.txt_order_wuliu, R.id.txt_order_jimai})
    public void onClick(View view) {
        // Routes each bound button by its id, and every branch uses mSignOrder. Cancel and confirm
        // call the server, three branches open other screens, and pay opens the pay chooser.
        switch (view.getId()) {
            case R.id.txt_order_cancel:
                onCancelOrder();
                break;
            case R.id.txt_order_scanjimai:
                Intent intent = new Intent(this, ProductPaimaiActivity.class);
                intent.putExtra("orderSn", mSignOrder);
                startActivity(intent);
                break;
            case R.id.txt_order_jimai:
                Intent intent1 = new Intent(this, ProductJimaiOpActivity.class);
                // This screen receives the order number under the key "dataMode", not "orderSn".
                intent1.putExtra("dataMode", mSignOrder);
                startActivity(intent1);
                break;
            case R.id.txt_order_topay:
                // The dialog shows itself when built; the callback gets the chosen way to pay.
                PayDialog payDia = new PayDialog(this);
                payDia.setOnPayCallBack(new PayDialog.OnPayCallBack() {
                    @Override
                    public void payStatus(int type) {
                        // Type 2 selects Alipay, and every other value falls through to WeChat.
                        if (type == 2) {
                            onPayPaimai("alipay");
                        } else {
                            onPayPaimai("wechat");
                        }
                    }

                });
                break;
            case R.id.txt_order_wuliu:
                Intent intentw = new Intent(this, OrderWuliuActivity.class);
                intentw.putExtra("orderSn", mSignOrder);
                // The fixed value 1 is passed as "type" along with the order number.
                intentw.putExtra("type", 1);
                startActivity(intentw);
                break;
            case R.id.txt_order_makesure:
                onShouHuoOrder();
                break;
            default:
                break;
        }
    }

    //订单支付
    public void onPayPaimai(String payType) {
        // Asks the server for pay data for this order, sending the fixed value "app" and the
        // chosen method. The reply's data carries either the Alipay order string or the WeChat
        // prepay fields.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onOrderPayPaimai(mSignOrder, "app", payType), new SimpleSubscriber<PayOrderModel>() {
            @Override
            protected void _onNext(PayOrderModel model) {
                // A refused payment (the order needs none, or is gone) carries no pay data.
                if (model.getRetCode() != 0) {
                    ToastUtils.show(model.errorMsg);
                    return;
                }
                // Alipay reports back through the helper's callback, which reloads the order. The
                // WeChat branch has no such callback and depends on onPaySucc.
                if (("alipay").equals(payType)) {
                    AliPayHelper aliPayHelper = new AliPayHelper();
                    aliPayHelper.pay(OrderPaimaiDetailActivity.this, model.data.alipayInfo, new AliPayHelper.OnPayCallBack() {
                        @Override
                        public void onCallBack() {
                            rqeuestDetail();
                        }
                    });

                } else {

                    OrderPaimaiDetailActivity.this.onBuyWx(model.data);
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySucc(PaySuccModel model) {
        rqeuestDetail();
    }

    /**
     * Copies the server's prepay fields one to one into the WeChat SDK request, since the server's
     * sign covers these values. packageValue is the fixed "Sign=WXPay" that WeChat app payment
     * expects.
     */
    private void onBuyWx(PayModel.PayOrderBean.PayBean model) {
        PayReq request = new PayReq();
        request.appId = model.appid;
        request.partnerId = model.partnerid;
        request.prepayId = model.prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = model.noncestr;
        request.timeStamp = model.timestamp;
        request.sign = model.sign;
        // The observer only logs. Success, completion, cancel and failure all leave the screen as
        // it is, and any refresh comes from onPaySucc.
        new FastWxPay(model.appid, OrderPaimaiDetailActivity.this).pay(request, new WxPayObserver() {
            @Override
            public void onChanged(PayResource payResource) {
                LogUtils.d("onChanged :");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onCancel() {
                LogUtils.d("onCancel :");
            }

            @Override
            public void onFailed(String message) {
                LogUtils.d("onFailed :" + message);
            }

        });
    }

    public void onShouHuoOrder() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onOrderPaimaiShouhuo(mSignOrder), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel model) {
                // With code 0 the screen reloads and an OrderRefresh event is posted for its
                // subscribers; a non-zero code is dropped without any message.
                if (model.getRetCode() == 0) {
                    rqeuestDetail();
                    EventBusUtils.post(new OrderRefresh());
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    public void onCancelOrder() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onOrderCancel(mSignOrder), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel model) {
                // Same steps as confirming receipt but in the opposite order: the event is posted
                // first and then the order reloads, and both happen only for code 0.
                if (0 == model.getRetCode()) {
                    EventBusUtils.post(new OrderRefresh());
                    rqeuestDetail();
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });
    }
}
