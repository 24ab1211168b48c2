/*
 * Finds the three password inputs, the reset link text and the reset button on
 * ResetPassSetActivity's layout and assigns them to its fields. The link and the button both
 * forward debounced clicks to the activity's onClick, which tells them apart by id. Unbind nulls
 * the fields, then detaches both listeners, and can be called only once.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class ResetPassSetActivity_ViewBinding implements Unbinder {
  private ResetPassSetActivity target;

  private View boundTxtResetPasswordView;
  private View boundBtnResetBtnView;

  /**
   * Searches from the window's decor view, so it works only after the activity's content view is
   * set.
   */
  public ResetPassSetActivity_ViewBinding(ResetPassSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPassSetActivity_ViewBinding(final ResetPassSetActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not an EditText, with the field named
    // in the message.
    target.txtPassword1 = Utils.findRequiredViewAsType(source, R.id.txt_password1, "field 'txtPassword1'", EditText.class);
    target.txtPassword2 = Utils.findRequiredViewAsType(source, R.id.txt_password2, "field 'txtPassword2'", EditText.class);
    target.txtPassword3 = Utils.findRequiredViewAsType(source, R.id.txt_password3, "field 'txtPassword3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_reset_password, "field 'txtResetPassword' and method 'onClick'");
    target.txtResetPassword = Utils.castView(view, R.id.txt_reset_password, "field 'txtResetPassword'", TextView.class);
    boundTxtResetPasswordView = view;
    // Both listeners pass the clicked view to the same onClick, which is why that method switches
    // on view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_btn, "field 'btnResetBtn' and method 'onClick'");
    target.btnResetBtn = Utils.castView(view, R.id.btn_reset_btn, "field 'btnResetBtn'", Button.class);
    boundBtnResetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPassSetActivity target = this.target;
    // A null target means unbind already ran, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPassword1 = null;
    target.txtPassword2 = null;
    target.txtPassword3 = null;
    target.txtResetPassword = null;
    target.btnResetBtn = null;

    // Removing the listeners releases the handlers that capture the activity.
    boundTxtResetPasswordView.setOnClickListener(null);
    boundTxtResetPasswordView = null;
    boundBtnResetBtnView.setOnClickListener(null);
    boundBtnResetBtnView = null;
  }
}
