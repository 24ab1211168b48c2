/*
 * Runs a checkout screen for one item whose id arrives in the "detailID" intent extra. On create
 * it asks the server for a pre-order quote and shows the delivery address, the first product and
 * the fee totals. The user can replace the address through AddressManagerActivity, and the pay
 * button opens PayDialog to choose Alipay or WeChat before the order is created with the chosen
 * address. Alipay completion is handled by its own callback. The WeChat outcome arrives through
 * the EventBus handlers onPaySucc and onPayError, which move to ProductJimaiOpActivity with the
 * order number or to OrderListActivity.
 */
package com.belrono.mall.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.OrderPreModel;
import com.belrono.mall.model.PayErrorModel;
import com.belrono.mall.model.PayModel;
import com.belrono.mall.model.PaySuccModel;
import com.belrono.mall.model.ProductModel;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.model.AddressModel;
import com.belrono.mall.utils.AliPayHelper;
import com.belrono.mall.utils.EventBusUtils;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.LogUtils;
import com.belrono.mall.utils.PayDialog;
import com.belrono.mall.utils.ToastUtils;
import com.belrono.mall.utils.UtilHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.basepaylibrary.PayResource;
import top.limuyang2.wechatpaylibrary.FastWxPay;
import top.limuyang2.wechatpaylibrary.WxPayObserver;

public class OrderSubmitActivity extends BaseActivity {

  /**
   * View fields are filled by ButterKnife.bind in onCreate and are null before that call.
   */
  TextView txtName;
  TextView txtPhone;
  TextView txtAddress;
  TextView txtAddressTip;
  TextView txtSumPrice;

  ImageView ivOrderCover;
  TextView txtOrderName;
  TextView txtOrderPrice1;
  TextView txtOrderType;

  TextView txtOrderPrice2;
  TextView txtOrderPrice3;

  /**
   * Address sent with the order; set by the pre-order response or by the address picker result,
   * whichever arrives last, and onSubmitOrder refuses to run while it is null.
   */
  AddressModel mAddressModel;
  /**
   * Item id from the intent, sent to both the pre-order and the create-order requests.
   */
  String mDetilID;
  /**
   * Order number from a successful create; it is passed under "dataMode" to ProductJimaiOpActivity
   * on both payment success paths.
   */
  public String orderSn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_submit);
    ButterKnife.bind(this);
    // Registration lets onPaySucc and onPayError receive events; it is undone in onDestroy.
    EventBusUtils.register(this);

    mDetilID = getIntent().getStringExtra("detailID");

    onPreOrder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBusUtils.unregister(this);
  }

  private void onPreOrder() {
    // The UI changes only when retCode is 0 and data is non-null; any other code, and any error
    // (whose handler is empty), leaves the layout's placeholders in place without a message.
    HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onPreOrder(mDetilID, "goods"),
        new SimpleSubscriber<OrderPreModel>() {
          @Override
          protected void _onNext(OrderPreModel t) {

            if (t.getRetCode() == 0) {
              OrderPreModel.OrderPreBean data = t.data;
              if (data != null) {
                AddressModel address = data.deliveryAddress;
                // With no delivery address in the response, the tip stays visible and
                // mAddressModel stays null, so paying shows a toast until the user picks an
                // address.
                if (address != null) {
                  mAddressModel = address;
                  txtName.setVisibility(View.VISIBLE);
                  txtPhone.setVisibility(View.VISIBLE);
                  txtAddress.setVisibility(View.VISIBLE);
                  txtAddressTip.setVisibility(View.GONE);

                  txtName.setText(address.name);
                  txtPhone.setText(address.mobileNo);
                  // Address parts are joined with no separator, for example province "A" + city
                  // "B" + district "C" + detail "D" gives "ABCD".
                  txtAddress.setText(address.provinceName + address.cityName + address.districtName
                      + address.detail);
                }

                List<ProductModel> goodsVOList = data.goodsVOList;
                // Only the first product in the list is shown, however many it holds.
                if (goodsVOList != null && goodsVOList.size() > 0) {
                  ProductModel model = goodsVOList.get(0);
                  txtOrderName.setText(model.getName());
                  // The price is turned into a string and formatted by UtilHelper.getMoney, while
                  // the totals below are shown exactly as the server sent them.
                  txtOrderPrice1.setText("¥" + UtilHelper.getMoney(model.getPrice() + ""));
                  ImageUtils.loadImage(OrderSubmitActivity.this, model.getThumbPicture(),
                      ivOrderCover);
                }

                txtOrderPrice2.setText("¥" + data.totalGoodsFee);
                txtOrderPrice3.setText("¥" + data.totalFee);
                // txtSumPrice and txtOrderPrice3 both show totalFee.
                txtSumPrice.setText("¥" + data.totalFee);
              }
            }
          }

          @Override
          protected void _onError(String message) {

          }
        });
  }

  private void onSubmitOrder(final String payType) {
    // Without an address no request is sent; the user only sees a toast.
    if (mAddressModel == null) {
      ToastUtils.show("请选择收货地址");
      return;
    }
    // The loading dialog shown here is dismissed on every outcome below: success, non-zero retCode
    // and request error.
    getLoadDialogAndShow();
    HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onCreateOrder(mDetilID, "goods",
        "app", payType, mAddressModel.id + ""), new SimpleSubscriber<PayModel>() {
      @Override
      protected void _onNext(PayModel t) {
        if (t.getRetCode() == 0) {
          orderSn = t.data.orderSn;
          // Any payType other than "alipay" takes the WeChat path; onClick passes only "alipay" or
          // "wechat".
          if ("alipay".equals(payType)) {
            new AliPayHelper().pay(OrderSubmitActivity.this, t.data.payModel.alipayInfo,
                new AliPayHelper.OnPayCallBack() {
                  @Override
                  public void onCallBack() {
                    LogUtils.d("onAliPay receiver");
                    Bundle bundle = new Bundle();
                    bundle.putString("dataMode", orderSn);
                    goActivity(bundle, ProductJimaiOpActivity.class);
                    finish();
                  }
                });
          } else {
            // For WeChat the result does not come back here; navigation is left to onPaySucc and
            // onPayError.
            onBuyWx(t.data);
          }
          // Dismissed right after payment starts, not when it finishes.
          getLoadDialogAndDismiss();
        } else {
          getLoadDialogAndDismiss();
          ToastUtils.show(t.errorMsg);
        }
      }

      @Override
      protected void _onError(String message) {
        getLoadDialogAndDismiss();
        ToastUtils.show(message);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any RESULT_OK is accepted whatever the requestCode; an absent or null "dataMode" extra keeps
    // the previous address.
    if (resultCode == Activity.RESULT_OK) {
      AddressModel addressModel = (AddressModel) data.getSerializableExtra("dataMode");
      if (addressModel != null) {
        mAddressModel = addressModel;

        txtName.setVisibility(View.VISIBLE);
        txtPhone.setVisibility(View.VISIBLE);
        txtAddress.setVisibility(View.VISIBLE);
        txtAddressTip.setVisibility(View.GONE);

        txtName.setText(addressModel.name);
        txtPhone.setText(addressModel.mobileNo);
        txtAddress.setText(addressModel.provinceName + addressModel.cityName
            + addressModel.districtName + addressModel.detail);
      }
    }
  }

  /**
   * Called by the view binding for btn_pay and ll_layout_1 only.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_pay:
        new PayDialog(this).setOnPayCallBack(new PayDialog.OnPayCallBack() {
          @Override
          public void payStatus(int status) {
            // PayDialog status 2 selects Alipay; every other status value selects WeChat.
            if (status == 2) {
              onSubmitOrder("alipay");
            } else {
              onSubmitOrder("wechat");
            }
          }
        });
        break;
      case R.id.ll_layout_1:
        Intent intent = new Intent(OrderSubmitActivity.this, AddressManagerActivity.class);
        intent.putExtra("from", "order");
        // Request code 0; the picked address comes back through onActivityResult.
        startActivityForResult(intent, 0);
        break;
    }
  }

  /**
   * Runs on the main thread for each PaySuccModel posted while this activity is registered, and
   * opens the next screen with the current orderSn.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPaySucc(PaySuccModel model) {
    LogUtils.d("onPay receiver");
    Bundle bundle = new Bundle();
    bundle.putString("dataMode", orderSn);
    goActivity(bundle, ProductJimaiOpActivity.class);
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPayError(PayErrorModel model) {
    goActivity(null, OrderListActivity.class);
    finish();
  }

  private void onBuyWx(PayModel.PayOrderBean bean) {
    // Copies the server's signing fields into the WeChat PayReq unchanged; only packageValue is
    // the fixed "Sign=WXPay".
    final PayReq req = new PayReq();
    req.appId = bean.payModel.appid;
    req.partnerId = bean.payModel.partnerid;
    req.prepayId = bean.payModel.prepayid;
    req.packageValue = "Sign=WXPay";
    req.nonceStr = bean.payModel.noncestr;
    req.timeStamp = bean.payModel.timestamp;
    req.sign = bean.payModel.sign;
    FastWxPay fastWxPay = new FastWxPay(bean.payModel.appid, this);
    fastWxPay.pay(req, new WxPayObserver() {
      @Override
      public void onChanged(PayResource payResource) {
        LogUtils.d("onChanged :");
      }

      @Override
      public void onCancel() {
        LogUtils.d("onCancel :");
      }

      @Override
      public void onFailed(String msg) {
        LogUtils.d("onFailed :" + msg);
      }

      @Override
      public void onSuccess() {
        // Only success acts here, by refreshing user info; cancel and failure are just logged, and
        // this observer never changes screen.
        UserInfoManager.onRequestInfo();
      }

      @Override
      public void onComplete() {

      }
    });
  }
}
