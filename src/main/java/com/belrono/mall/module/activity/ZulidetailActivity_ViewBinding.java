/*
 * Binds a ZulidetailActivity's views to its fields and routes taps on the go button to the
 * activity's onClick. The constructor looks up every required view in the source tree and keeps
 * the clicked view. Unbind can then detach that view's listener, clears the fields once, and
 * throws on a second call.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.widget.ZuliProgress;

public class ZulidetailActivity_ViewBinding implements Unbinder {
  private ZulidetailActivity target;

  private View view7f090134;

  /**
   * Uses the window's decor view as the source, so the activity's content view must already be
   * set.
   */
  public ZulidetailActivity_ViewBinding(ZulidetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZulidetailActivity_ViewBinding(final ZulidetailActivity target, View source) {
    this.target = target;

    View view;
    target.txtDays = Utils.findRequiredViewAsType(source, R.id.txt_days, "field 'txtDays'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.progressLevel = Utils.findRequiredViewAsType(source, R.id.progress_level, "field 'progressLevel'", ZuliProgress.class);
    // Found once, then cast, because this view is both a bound field and the click source.
    view = Utils.findRequiredView(source, R.id.btn_go_paimai, "field 'btnGoPaimai' and method 'onClick'");
    target.btnGoPaimai = Utils.castView(view, R.id.btn_go_paimai, "field 'btnGoPaimai'", TextView.class);
    view7f090134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZulidetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDays = null;
    target.txtTime = null;
    target.progressLevel = null;
    target.btnGoPaimai = null;
    target.listFriend = null;

    // Detaching the listener drops the anonymous class that captures the activity.
    view7f090134.setOnClickListener(null);
    view7f090134 = null;
  }
}
