/*
 * Looks up eleven views in the given root and stores them in OrderSubmitActivity's fields, each
 * lookup throwing if its id is absent or of the wrong type. Clicks on ll_layout_1 and btn_pay are
 * sent to the activity's onClick through debouncing listeners. unbind nulls the fields, detaches
 * both listeners and throws if called a second time.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class OrderSubmitActivity_ViewBinding implements Unbinder {
  private OrderSubmitActivity target;

  /**
   * Keeps the two clickable views so unbind can remove their listeners.
   */
  private View view2131297419;

  private View view2131297888;

  /**
   * The decor view is the lookup root, so the activity's content must be set before this runs.
   */
  public OrderSubmitActivity_ViewBinding(OrderSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSubmitActivity_ViewBinding(final OrderSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtAddressTip = Utils.findRequiredViewAsType(source, R.id.txt_tip_receiver, "field 'txtAddressTip'", TextView.class);
    target.txtSumPrice = Utils.findRequiredViewAsType(source, R.id.txt_sum_price, "field 'txtSumPrice'", TextView.class);
    target.ivOrderCover = Utils.findRequiredViewAsType(source, R.id.iv_order_cover, "field 'ivOrderCover'", ImageView.class);
    target.txtOrderName = Utils.findRequiredViewAsType(source, R.id.txt_order_name, "field 'txtOrderName'", TextView.class);
    target.txtOrderPrice1 = Utils.findRequiredViewAsType(source, R.id.txt_order_price1, "field 'txtOrderPrice1'", TextView.class);
    target.txtOrderType = Utils.findRequiredViewAsType(source, R.id.txt_order_type, "field 'txtOrderType'", TextView.class);
    target.txtOrderPrice2 = Utils.findRequiredViewAsType(source, R.id.txt_order_price2, "field 'txtOrderPrice2'", TextView.class);
    target.txtOrderPrice3 = Utils.findRequiredViewAsType(source, R.id.txt_order_price3, "field 'txtOrderPrice3'", TextView.class);
    // ll_layout_1 and btn_pay are looked up only to attach click listeners and are not stored in
    // any activity field.
    view = Utils.findRequiredView(source, R.id.ll_layout_1, "method 'onClick'");
    view2131297419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    view2131297888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing target first makes a repeated call throw instead of writing into a released activity.
   */
  @Override
  public void unbind() {
    OrderSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtPhone = null;
    target.txtAddress = null;
    target.txtAddressTip = null;
    target.txtSumPrice = null;
    target.ivOrderCover = null;
    target.txtOrderName = null;
    target.txtOrderPrice1 = null;
    target.txtOrderType = null;
    target.txtOrderPrice2 = null;
    target.txtOrderPrice3 = null;

    // The listeners capture target, so they are removed to stop clicks after unbind from reaching
    // onClick.
    view2131297419.setOnClickListener(null);
    view2131297419 = null;
    view2131297888.setOnClickListener(null);
    view2131297888 = null;
  }
}
