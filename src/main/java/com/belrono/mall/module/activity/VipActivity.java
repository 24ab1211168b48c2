/*
 * Shows up to three membership price tiers fetched from the server, lets the user pick one, and
 * pays for it by Alipay or WeChat. onCreate loads the price list into vip1 to vip3, and
 * onViewClicked records the chosen tier's index in isSelected. The rl_vip tap builds a pay dialog
 * whose callback creates an order for pricelist at isSelected. The order response goes either to
 * onBuy with an Alipay string or to onBuyWx with a WeChat request, and both paths refresh user
 * info through UserInfoManager. Event registration in onCreate is paired with unregistering in
 * onDestroy.
 */
package com.belrono.mall.module.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.api.model.HttpResult;
import com.belrono.mall.model.PaySuccModel;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.model.UserModel;
import com.belrono.mall.model.VipDetailModel;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.model.ZhidingListModel;
import com.belrono.mall.module.model.ZhidingModel;
import com.belrono.mall.ui.CoustomVipView;
import com.belrono.mall.utils.AliPayHelper;
import com.belrono.mall.utils.EventBusUtils;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.PayDialog;
import com.belrono.mall.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.basepaylibrary.PayResource;
import top.limuyang2.wechatpaylibrary.FastWxPay;
import top.limuyang2.wechatpaylibrary.WxPayObserver;

public class VipActivity extends BaseActivity {

    ImageView ivTab1;
    TextView txtTab1;
    LinearLayout llHome;
    ImageView ivTab4;
    TextView txtTab4;
    LinearLayout llFind;
    ImageView ivTab2;
    TextView txtTab2;
    LinearLayout llMessage;

    /**
     * Filled by getVipList in list order: vip1 shows entry 0, vip2 entry 1 and vip3 entry 2.
     */
    CoustomVipView vip1;
    CoustomVipView vip2;
    CoustomVipView vip3;


    /**
     * Stays null until the price response arrives; onCreateOrder reads index isSelected, so it
     * must hold at least isSelected + 1 entries.
     */
    List<ZhidingModel> pricelist;

    /**
     * Index 0 to 2 into pricelist; its default of 0 matches vip1 being selected in onCreate.
     */
    int isSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);

        // Starts with the first tier highlighted to agree with isSelected's default of 0.
        vip1.setSelect(true);

        QMUIStatusBarHelper.translucent(this);
        // Needed to receive PaySuccModel events in onPaySucc.
        EventBusUtils.register(this);
        getVipList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Runs on the main thread whenever a PaySuccModel is posted while this screen is registered;
     * it refreshes user info and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySucc(PaySuccModel event) {
        ToastUtils.show("支付成功");
        UserInfoManager.onRequestInfo();
        finish();
    }

    public void onViewClicked(View view) {
        // Each tier tap highlights only that tier and stores its index; tapping vip2, for example,
        // sets isSelected to 1, so the order uses pricelist.get(1).
        switch (view.getId()) {
            case R.id.vip1:
                vip1.setSelect(true);
                vip2.setSelect(false);
                vip3.setSelect(false);
                isSelected = 0;
                break;
            case R.id.vip2:
                vip1.setSelect(false);
                vip2.setSelect(true);
                vip3.setSelect(false);
                isSelected = 1;
                break;
            case R.id.vip3:
                vip1.setSelect(false);
                vip2.setSelect(false);
                vip3.setSelect(true);
                isSelected = 2;
                break;
            case R.id.rl_vip:

                // The dialog's callback hands the chosen pay type straight to onCreateOrder.
                PayDialog payDialog = new PayDialog(VipActivity.this);
                payDialog.setOnPayCallBack(new PayDialog.OnPayCallBack() {
                    @Override
                    public void payStatus(int payType) {
                          onCreateOrder(payType);
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the stored VIP expiry is fetched again each time the screen
        // returns to the front.
        onRequestInfo();
    }

    private void onRequestInfo() {
        HttpUtils.getInstance().toSubscribe(Api.getInstance().getUseInfo(), new SimpleSubscriber<HttpResult<UserModel>>() {
            @Override
            protected void _onNext(HttpResult<UserModel> o) {
                // Only a non-null result with data updates the expiry; errors are ignored.
                if(o!=null && o.getData()!=null){
                    UserModel userModel=o.getData();
                    UserInfoManager.getInstance().setmVipTime(o.getData().service_vip_expired_at);
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }


    private void getVipList() {//========获取会员价格列表
        HttpUtils.getInstance().toSubscribe(Api.getInstance().getFee(2, 2), new SimpleSubscriber<HttpResult<ZhidingListModel>>() {
            @Override
            protected void _onNext(HttpResult<ZhidingListModel> zhidingModel) {
                // A null data object would throw on the next line.
                ZhidingListModel listModel=zhidingModel.getData();
                pricelist = listModel.price_list;
                // Tiers fill in list order, and unused ones become INVISIBLE so they keep their
                // space. Two entries, for example, fill vip1 and vip2 and hide vip3. An empty
                // list, or one with more than three entries, leaves all three views unchanged.
                if (pricelist != null) {
                    if (pricelist.size() == 1) {
                        vip1.setModel(pricelist.get(0), 0);
                        vip2.setVisibility(View.INVISIBLE);
                        vip3.setVisibility(View.INVISIBLE);
                    } else if (pricelist.size() == 2) {
                        vip1.setModel(pricelist.get(0), 0);
                        vip2.setModel(pricelist.get(1), 1);
                        vip3.setVisibility(View.INVISIBLE);
                    } else if (pricelist.size() == 3) {
                        vip1.setModel(pricelist.get(0), 0);
                        vip2.setModel(pricelist.get(1), 1);
                        vip3.setModel(pricelist.get(2), 2);
                    }
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    private void onCreateOrder(int paytype) {
        // Orders the chosen tier; 2 pays with Alipay, 1 with WeChat, as the pay dialog reports.
        HttpUtils.getInstance().toSubscribe(Api.getInstance().getVipOrder(pricelist.get(isSelected).product_id, paytype), new SimpleSubscriber<HttpResult<VipDetailModel>>() {
            @Override
            protected void _onNext(HttpResult<VipDetailModel> o) {
                // A failed order only shows the server message; a successful one picks the payment
                // path by paytype, and any value other than 2 goes to WeChat.
                if (!o.isSucc()) {
                    ToastUtils.show(o.getMsg());
                } else if (paytype == 2) {
                    onBuy(o.getData().alipayInfo);
                } else {
                    onBuyWx(o.getData().order);
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }


    private void onBuyWx(VipDetailModel.Order model) {

        // Copies the signed fields from the server's order into the WeChat request; the package
        // value is the fixed "Sign=WXPay" that the WeChat SDK uses for app payments.
        PayReq request = new PayReq();
        request.appId = model.appid;
        request.partnerId = model.partnerid;
        request.prepayId = model.prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = model.noncestr;
        request.timeStamp = model.timestamp;
        request.sign = model.sign;

        // onComplete and onSuccess both refresh user info, while cancel and failure only log.
        // Unlike the Alipay path, this one does not finish the screen.
        new FastWxPay(model.appid, this)
                .pay(request, new WxPayObserver() {
                    @Override
                    public void onChanged(PayResource payResource) {
                        LogUtils.d("onChanged :");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("onComplete :");
                        UserInfoManager.onRequestInfo();
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("onCancel :");
                    }

                    @Override
                    public void onFailed(String s) {
                        LogUtils.d("onFailed :" + s);
                    }

                    @Override
                    public void onSuccess() {
                        UserInfoManager.onRequestInfo();
                    }
                });
    }

    @Override
    public void onBack(View v) {
        // The positive button only dismisses the dialog and keeps the user here; the negative
        // button finishes the activity.
        new AlertDialog.Builder(this).setTitle("确定要离开吗？")
                .setMessage("你的一秒迟疑，或许错过一生的ta？")
                .setTitle("")
                .setPositiveButton("寻找幸福", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("继续孤独", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        }).show();
    }

    private void onBuy(String json) {
        //====发起支付
        new AliPayHelper().pay(this, json, new AliPayHelper.OnPayCallBack() {
            @Override
            public void onCallBack() {
                UserInfoManager.onRequestInfo();
                finish();
            }
        });
    }

}
