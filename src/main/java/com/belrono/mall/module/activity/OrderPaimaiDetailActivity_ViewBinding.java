/*
 * Looks up the views of an activity's layout, stores them in the activity's fields, and routes
 * clicks on six of them to the activity's single onClick method. Each lookup is required, so a
 * missing id or wrong view type throws while binding instead of leaving a null field. The
 * constructor fills the fields, and unbind later clears them and detaches the six click listeners.
 * The source view must already hold the activity's content when the constructor runs. unbind may
 * be called only once.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class OrderPaimaiDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private OrderPaimaiDetailActivity target;

  /**
   * Holds the first clickable view so unbind can detach its listener; the five fields below do the
   * same for the other clickable views.
   */
  private View view2131297827;

  private View view2131297826;

  private View view2131297828;

  private View view2131297834;

  private View view2131297825;

  private View view2131297851;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run or
   * every required lookup fails.
   */
  public OrderPaimaiDetailActivity_ViewBinding(OrderPaimaiDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every findRequiredView call here throws if the id is absent from source, and the quoted
   * description names the field or method in that error.
   */
  public OrderPaimaiDetailActivity_ViewBinding(final OrderPaimaiDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into the target field, and
    // the same instance gets the listener and is kept for unbind.
    View view;
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.ivOrderAddress = Utils.findRequiredViewAsType(source, R.id.iv_order_address, "field 'ivOrderAddress'", ImageView.class);
    target.ivOrderCover = Utils.findRequiredViewAsType(source, R.id.iv_order_cover, "field 'ivOrderCover'", ImageView.class);
    target.txtOrderAuthor = Utils.findRequiredViewAsType(source, R.id.txt_author_name, "field 'txtOrderAuthor'", TextView.class);
    target.txtOrderName = Utils.findRequiredViewAsType(source, R.id.txt_order_name, "field 'txtOrderName'", TextView.class);
    target.txtOrderPrice2 = Utils.findRequiredViewAsType(source, R.id.txt_order_price2, "field 'txtOrderPrice2'", TextView.class);
    target.txtOrderPrice = Utils.findRequiredViewAsType(source, R.id.txt_order_price, "field 'txtOrderPrice'", TextView.class);
    target.txtOrderPay = Utils.findRequiredViewAsType(source, R.id.txt_order_pay, "field 'txtOrderPay'", TextView.class);
    target.txtPriceSumprice = Utils.findRequiredViewAsType(source, R.id.txt_price_sumprice, "field 'txtPriceSumprice'", TextView.class);
    target.txtOrderId = Utils.findRequiredViewAsType(source, R.id.txt_order_id, "field 'txtOrderId'", TextView.class);
    target.txtOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.txt_order_createTime, "field 'txtOrderCreateTime'", TextView.class);
    target.txtReceiverName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtReceiverName'", TextView.class);
    target.txtReceiverPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone_receiver, "field 'txtReceiverPhone'", TextView.class);
    target.txtReceiverAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtReceiverAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_order_topay, "field 'txtOrderTopay' and method 'onClick'");
    target.txtOrderTopay = Utils.castView(view, R.id.txt_order_topay, "field 'txtOrderTopay'", TextView.class);
    view2131297827 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before it has re-enabled
    // itself after the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call the same target.onClick, which has to tell them apart by
        // the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order_cancel, "field 'txtOrderCancel' and method 'onClick'");
    target.txtOrderCancel = Utils.castView(view, R.id.txt_order_cancel, "field 'txtOrderCancel'", TextView.class);
    view2131297826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order_jimai, "field 'txtOrderJimai' and method 'onClick'");
    target.txtOrderJimai = Utils.castView(view, R.id.txt_order_jimai, "field 'txtOrderJimai'", TextView.class);
    view2131297828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order_scanjimai, "field 'txtOrderScanjimai' and method 'onClick'");
    target.txtOrderScanjimai = Utils.castView(view, R.id.txt_order_scanjimai, "field 'txtOrderScanjimai'", TextView.class);
    view2131297834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order_wuliu, "field 'txtOrderWuliu' and method 'onClick'");
    target.txtOrderWuliu = Utils.castView(view, R.id.txt_order_wuliu, "field 'txtOrderWuliu'", TextView.class);
    view2131297825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order_makesure, "field 'txtOrderMakesure' and method 'onClick'");
    target.txtOrderMakesure = Utils.castView(view, R.id.txt_order_makesure, "field 'txtOrderMakesure'", TextView.class);
    view2131297851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_statis, "field 'ivOrderStatus'", ImageView.class);
    // Bound as a plain View with no cast, so the ll_info view may be of any View type.
    target.viewAddress = Utils.findRequiredView(source, R.id.ll_info, "field 'viewAddress'");
    target.txtTotalPrice = Utils.findRequiredViewAsType(source, R.id.txt_total_price, "field 'txtTotalPrice'", TextView.class);
  }

  /**
   * Clears this.target before anything else, so any later call throws IllegalStateException
   * instead of touching a released activity.
   */
  @Override
  public void unbind() {
    OrderPaimaiDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to the views once the binding is
    // released.
    target.txtStatus = null;
    target.ivOrderAddress = null;
    target.ivOrderCover = null;
    target.txtOrderAuthor = null;
    target.txtOrderName = null;
    target.txtOrderPrice2 = null;
    target.txtOrderPrice = null;
    target.txtOrderPay = null;
    target.txtPriceSumprice = null;
    target.txtOrderId = null;
    target.txtOrderCreateTime = null;
    target.txtReceiverName = null;
    target.txtReceiverPhone = null;
    target.txtReceiverAddress = null;
    target.txtOrderTopay = null;
    target.txtOrderCancel = null;
    target.txtOrderJimai = null;
    target.txtOrderScanjimai = null;
    target.txtOrderWuliu = null;
    target.txtOrderMakesure = null;
    target.ivOrderStatus = null;
    target.viewAddress = null;
    target.txtTotalPrice = null;

    // The listeners capture target, so they are removed from the saved views; otherwise a click
    // after unbind would still call onClick.
    view2131297827.setOnClickListener(null);
    view2131297827 = null;
    view2131297826.setOnClickListener(null);
    view2131297826 = null;
    view2131297828.setOnClickListener(null);
    view2131297828 = null;
    view2131297834.setOnClickListener(null);
    view2131297834 = null;
    view2131297825.setOnClickListener(null);
    view2131297825 = null;
    view2131297851.setOnClickListener(null);
    view2131297851 = null;
  }
}
