/*
 * Binds nine tab views and three tier views to VipActivity fields. It also attaches debounced
 * click listeners to the three tiers and rl_vip, and each listener forwards the clicked view to
 * onViewClicked, which tells them apart by id. The clicked views are kept here so unbind can null
 * the activity's fields and detach each listener; unbind may run only once.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.CoustomVipView;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * Held here rather than read back from the activity because rl_vip has no field there, yet its
   * listener still has to be removed.
   */
  private View vip1ClickView;
  private View vip2ClickView;
  private View vip3ClickView;
  private View rlVipClickView;

  public VipActivity_ViewBinding(VipActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    target.ivTab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab1, "field 'ivTab1'", ImageView.class);
    target.txtTab1 = Utils.findRequiredViewAsType(source, R.id.txt_tab1, "field 'txtTab1'", TextView.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    target.ivTab4 = Utils.findRequiredViewAsType(source, R.id.iv_tab4, "field 'ivTab4'", ImageView.class);
    target.txtTab4 = Utils.findRequiredViewAsType(source, R.id.txt_tab4, "field 'txtTab4'", TextView.class);
    target.llFind = Utils.findRequiredViewAsType(source, R.id.ll_find, "field 'llFind'", LinearLayout.class);
    target.ivTab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab2, "field 'ivTab2'", ImageView.class);
    target.txtTab2 = Utils.findRequiredViewAsType(source, R.id.txt_tab2, "field 'txtTab2'", TextView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vip1, "field 'vip1' and method 'onViewClicked'");
    target.vip1 = Utils.castView(view, R.id.vip1, "field 'vip1'", CoustomVipView.class);
    vip1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view itself is passed on because onViewClicked switches on view.getId() to pick the
        // tier.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip2, "field 'vip2' and method 'onViewClicked'");
    target.vip2 = Utils.castView(view, R.id.vip2, "field 'vip2'", CoustomVipView.class);
    vip2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip3, "field 'vip3' and method 'onViewClicked'");
    target.vip3 = Utils.castView(view, R.id.vip3, "field 'vip3'", CoustomVipView.class);
    vip3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here, with no activity field, so the error text names just the
    // method.
    view = Utils.findRequiredView(source, R.id.rl_vip, "method 'onViewClicked'");
    rlVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // Because target is cleared right after this check, a second unbind throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTab1 = null;
    target.txtTab1 = null;
    target.llHome = null;
    target.ivTab4 = null;
    target.txtTab4 = null;
    target.llFind = null;
    target.ivTab2 = null;
    target.txtTab2 = null;
    target.llMessage = null;
    target.vip1 = null;
    target.vip2 = null;
    target.vip3 = null;

    // Each anonymous listener captures the activity, so clearing them stops the views from keeping
    // it reachable.
    vip1ClickView.setOnClickListener(null);
    vip1ClickView = null;
    vip2ClickView.setOnClickListener(null);
    vip2ClickView = null;
    vip3ClickView.setOnClickListener(null);
    vip3ClickView = null;
    rlVipClickView.setOnClickListener(null);
    rlVipClickView = null;
  }
}
