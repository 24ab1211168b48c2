/*
 * Connects TixianActivity's layout to its fields and its click handler. The constructor finds each
 * required view by id and casts it to the field's type. For the five clickable ids it installs a
 * debouncing listener that forwards to target.onClick. It keeps its own references to those five
 * views so that unbind can remove their listeners after nulling the activity's fields. unbind can
 * succeed only once, because it clears target and throws if target is already null.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class TixianActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private TixianActivity target;

  /**
   * These clickable views are held here so their listeners can still be removed after the
   * activity's fields are cleared.
   */
  private View rlCardView;
  private View txtMoneyAllView;
  private View rlTixiaxnView;
  private View layoutBankView;
  /**
   * rl_tixian_history has no field on the activity, so this is the only reference to it.
   */
  private View rlTixianHistoryView;

  @UiThread
  public TixianActivity_ViewBinding(TixianActivity target) {
    // This form searches the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TixianActivity_ViewBinding(final TixianActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string is used only in that
    // error message, naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.rl_card, "field 'rlCard' and method 'onClick'");
    target.rlCard = Utils.castView(view, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    rlCardView = view;
    // The debouncing listener ignores further taps on any debounced view until the current tap has
    // been handled. Without it, a quick double tap could call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtT1 = Utils.findRequiredViewAsType(source, R.id.txt_t1, "field 'txtT1'", TextView.class);
    target.t2 = Utils.findRequiredViewAsType(source, R.id.t2, "field 't2'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", EditText.class);
    // line is declared as a plain View, so no cast step is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.txtMoneyTixian = Utils.findRequiredViewAsType(source, R.id.txt_money_tixian, "field 'txtMoneyTixian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_money_all, "field 'txtMoneyAll' and method 'onClick'");
    target.txtMoneyAll = Utils.castView(view, R.id.txt_money_all, "field 'txtMoneyAll'", TextView.class);
    txtMoneyAllView = view;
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
    view = Utils.findRequiredView(source, R.id.layout_bank, "field 'layoutBank' and method 'onClick'");
    target.layoutBank = Utils.castView(view, R.id.layout_bank, "field 'layoutBank'", FrameLayout.class);
    layoutBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtbankName = Utils.findRequiredViewAsType(source, R.id.txt_bank_name, "field 'txtbankName'", TextView.class);
    target.txtBankID = Utils.findRequiredViewAsType(source, R.id.txt_bank_id, "field 'txtBankID'", TextView.class);
    // This view is bound only for its click, with no field to assign.
    view = Utils.findRequiredView(source, R.id.rl_tixian_history, "method 'onClick'");
    rlTixianHistoryView = view;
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
    TixianActivity target = this.target;
    // A second call fails here rather than silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCard = null;
    target.txtT1 = null;
    target.t2 = null;
    target.txtMoney = null;
    target.line = null;
    target.txtMoneyTixian = null;
    target.txtMoneyAll = null;
    target.rlTixiaxn = null;
    target.parentLayout = null;
    target.layoutBank = null;
    target.txtbankName = null;
    target.txtBankID = null;

    // The listeners are cleared through the stored views, because the activity's fields were
    // nulled just above.
    rlCardView.setOnClickListener(null);
    rlCardView = null;
    txtMoneyAllView.setOnClickListener(null);
    txtMoneyAllView = null;
    rlTixiaxnView.setOnClickListener(null);
    rlTixiaxnView = null;
    layoutBankView.setOnClickListener(null);
    layoutBankView = null;
    rlTixianHistoryView.setOnClickListener(null);
    rlTixianHistoryView = null;
  }
}
