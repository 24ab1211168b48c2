/*
 * Connects TixianSuccActivity's layout to its fields. The constructor finds each required view by
 * id and casts it to the field's type. On the two clickable views, history and close, it installs
 * a debouncing listener that forwards to target.onClick. It keeps its own references to those two
 * views so unbind can remove their listeners after nulling the activity's fields. unbind clears
 * target and throws on any later call.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class TixianSuccActivity_ViewBinding implements Unbinder {
  private TixianSuccActivity target;

  /**
   * These are held separately so their listeners can be detached even after the activity's
   * matching fields are set to null.
   */
  private View rlTixianHistoryView;
  private View rlTixiaxnView;

  @UiThread
  public TixianSuccActivity_ViewBinding(TixianSuccActivity target) {
    // This form searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TixianSuccActivity_ViewBinding(final TixianSuccActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string only labels the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_tixian_history, "field 'rlTixianHistory' and method 'onClick'");
    target.rlTixianHistory = Utils.castView(view, R.id.rl_tixian_history, "field 'rlTixianHistory'", TextView.class);
    rlTixianHistoryView = view;
    // Debouncing ignores further taps until this one has been handled, so a double tap cannot open
    // the history screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tixiaxn, "field 'rlTixiaxn' and method 'onClick'");
    target.rlTixiaxn = Utils.castView(view, R.id.rl_tixiaxn, "field 'rlTixiaxn'", RelativeLayout.class);
    rlTixiaxnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.txtBankMoney = Utils.findRequiredViewAsType(source, R.id.txt_bank_money, "field 'txtBankMoney'", TextView.class);
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txt_bank_name, "field 'txtBankName'", TextView.class);
    target.txtBankCard = Utils.findRequiredViewAsType(source, R.id.txt_bank_card, "field 'txtBankCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TixianSuccActivity target = this.target;
    // Clearing target first is what makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTixianHistory = null;
    target.rlTixiaxn = null;
    target.parentLayout = null;
    target.txtBankMoney = null;
    target.txtBankName = null;
    target.txtBankCard = null;

    // The listeners are removed through the stored view references, not the activity fields just
    // nulled.
    rlTixianHistoryView.setOnClickListener(null);
    rlTixianHistoryView = null;
    rlTixiaxnView.setOnClickListener(null);
    rlTixiaxnView = null;
  }
}
