/*
 * Binds ProductJimaiOpActivity's title and three buttons: the constructor finds each required
 * view, stores it in the target's field and sends clicks on the buttons to target.onClick through
 * DebouncingOnClickListener. unbind clears those fields and listeners, and it works only once.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class ProductJimaiOpActivity_ViewBinding implements Unbinder {
  private ProductJimaiOpActivity target;

  private View btnJimaiView;

  private View btnShouhuoView;

  private View btnCancelView;

  @UiThread
  public ProductJimaiOpActivity_ViewBinding(ProductJimaiOpActivity target) {
    // With no root given, views are looked up from the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductJimaiOpActivity_ViewBinding(final ProductJimaiOpActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws an exception whose message includes the
    // quoted description.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_jimai, "field 'btnJimai' and method 'onClick'");
    target.btnJimai = Utils.castView(view, R.id.btn_jimai, "field 'btnJimai'", TextView.class);
    // Kept so unbind can remove the listener later.
    btnJimaiView = view;
    // The debouncing listener ignores a click that comes before the previous one has finished
    // dispatching, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shouhuo, "field 'btnShouhuo' and method 'onClick'");
    target.btnShouhuo = Utils.castView(view, R.id.btn_shouhuo, "field 'btnShouhuo'", TextView.class);
    btnShouhuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductJimaiOpActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.btnJimai = null;
    target.btnShouhuo = null;
    target.btnCancel = null;

    // Listeners are removed through the stored views, since the target's fields were already
    // nulled above.
    btnJimaiView.setOnClickListener(null);
    btnJimaiView = null;
    btnShouhuoView.setOnClickListener(null);
    btnShouhuoView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
