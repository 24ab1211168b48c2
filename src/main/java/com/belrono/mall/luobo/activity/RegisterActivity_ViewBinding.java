/*
 * Binds RegisterActivity's six view fields from a root view and sends register-button clicks to
 * onViewClicked through a debouncing listener. That button is the only view given a click listener
 * here. unbind nulls all six fields, removes the listener, and throws IllegalStateException on a
 * second call.
 */
package com.belrono.mall.luobo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.CoutDownTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Keeps the register button so unbind can remove its listener even after the target's field is
   * nulled.
   */
  private View view7f09066a;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.txtRegisterPhone = Utils.findRequiredViewAsType(source, R.id.txt_register_phone, "field 'txtRegisterPhone'", EditText.class);
    target.txtRegisterPassword = Utils.findRequiredViewAsType(source, R.id.txt_register_password, "field 'txtRegisterPassword'", EditText.class);
    target.txtRegisterCode = Utils.findRequiredViewAsType(source, R.id.txt_register_code, "field 'txtRegisterCode'", EditText.class);
    target.txtCountTime = Utils.findRequiredViewAsType(source, R.id.txt_count_time, "field 'txtCountTime'", CoutDownTextView.class);
    // Looked up as a plain View first; the same reference is cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.txt_register_btn, "field 'txtRegisterBtn' and method 'onViewClicked'");
    target.txtRegisterBtn = Utils.castView(view, R.id.txt_register_btn, "field 'txtRegisterBtn'", Button.class);
    view7f09066a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Only the checkbox field is bound here; its change listener is set in
    // RegisterActivity.onCreate.
    target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_see_password, "field 'ivPasswordEye'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRegisterPhone = null;
    target.txtRegisterPassword = null;
    target.txtRegisterCode = null;
    target.txtCountTime = null;
    target.txtRegisterBtn = null;
    target.ivPasswordEye = null;

    // Removes the listener through the saved reference, because target.txtRegisterBtn was already
    // nulled just above.
    view7f09066a.setOnClickListener(null);
    view7f09066a = null;
  }
}
