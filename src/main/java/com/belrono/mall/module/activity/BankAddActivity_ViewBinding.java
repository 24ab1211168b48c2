/*
 * Binds BankAddActivity's three input fields and routes clicks on the bank row and the complete
 * button to the same onClick, which tells them apart by view id. unbind clears the fields and both
 * listeners; a second unbind throws.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class BankAddActivity_ViewBinding implements Unbinder {
  private BankAddActivity target;

  private View rlBankTypeView;

  private View btnCompleteView;

  @UiThread
  public BankAddActivity_ViewBinding(BankAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankAddActivity_ViewBinding(final BankAddActivity target, View source) {
    this.target = target;

    View view;
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txt_bank_name, "field 'txtBankName'", EditText.class);
    target.txtBankId = Utils.findRequiredViewAsType(source, R.id.txt_bank_id, "field 'txtBankId'", EditText.class);
    target.txtBankType = Utils.findRequiredViewAsType(source, R.id.txt_bank_type, "field 'txtBankType'", TextView.class);
    // This row has no field on the activity, so only the view is kept here, for detaching its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.rl_bank_type, "method 'onClick'");
    rlBankTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view variable is reused; each listener stays reachable through its own saved field.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
    btnCompleteView = view;
    // Debouncing filters rapid repeat taps on complete, which would otherwise fire repeated add
    // requests.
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
    BankAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBankName = null;
    target.txtBankId = null;
    target.txtBankType = null;

    rlBankTypeView.setOnClickListener(null);
    rlBankTypeView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
