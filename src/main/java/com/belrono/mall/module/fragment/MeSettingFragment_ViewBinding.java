/*
 * Connects MeSettingFragment to its inflated layout. The constructor finds three required views,
 * stores them in the fragment's fields, and gives ten views a debouncing click listener that
 * forwards to the fragment's onClick. It keeps each clickable view so that unbind can detach the
 * listener later. unbind clears the fragment's fields and those listeners, and it may run only
 * once.
 */
package com.belrono.mall.module.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class MeSettingFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a second unbind sees that and throws.
   */
  private MeSettingFragment target;

  /**
   * These references exist only so unbind can remove each view's listener.
   */
  private View txtUserNameView;
  private View llAllView;
  private View llCancelView;
  private View llYuyueView;
  private View ivSettingView;
  private View rlAboutView;
  private View rlContactView;
  private View rlAdviceView;
  private View rlShoperView;
  private View rlCacheView;

  public MeSettingFragment_ViewBinding(final MeSettingFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted description goes into
    // the exception message.
    target.ivUserAvator = Utils.findRequiredViewAsType(source, R.id.iv_user_avator, "field 'ivUserAvator'", ImageView.class);
    View view;
    // txt_user_name is both a field and a click source, so it is found once, then cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName' and method 'onClick'");
    target.txtUserName = Utils.castView(view, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    txtUserNameView = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so a double
    // tap starts an activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtShopStatus = Utils.findRequiredViewAsType(source, R.id.txt_shop_status, "field 'txtShopStatus'", TextView.class);
    // Click-only views are not stored on the fragment; its onClick tells them apart by getId.
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'onClick'");
    llAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'onClick'");
    llCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yuyue, "method 'onClick'");
    llYuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact, "method 'onClick'");
    rlContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_advice, "method 'onClick'");
    rlAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shoper, "method 'onClick'");
    rlShoperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'onClick'");
    rlCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest marks the binding as spent even if a later line throws.
    this.target = null;

    // From here on fragment code must null-check these fields, as onRequestData does with
    // txtUserName.
    target.ivUserAvator = null;
    target.txtUserName = null;
    target.txtShopStatus = null;

    // Detaching the listeners drops their reference to the fragment, so these views no longer call
    // into it.
    txtUserNameView.setOnClickListener(null);
    txtUserNameView = null;
    llAllView.setOnClickListener(null);
    llAllView = null;
    llCancelView.setOnClickListener(null);
    llCancelView = null;
    llYuyueView.setOnClickListener(null);
    llYuyueView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlContactView.setOnClickListener(null);
    rlContactView = null;
    rlAdviceView.setOnClickListener(null);
    rlAdviceView = null;
    rlShoperView.setOnClickListener(null);
    rlShoperView = null;
    rlCacheView.setOnClickListener(null);
    rlCacheView = null;
  }
}
