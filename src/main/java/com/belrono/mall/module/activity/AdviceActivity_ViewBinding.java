/*
 * Binds AdviceActivity's feedback text box and send button from the layout and points the button
 * at onViewClicked; unbind clears the fields and the listener. Missing ids fail at bind time with
 * the quoted description.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  private View txtRegisterBtnView;

  @UiThread
  public AdviceActivity_ViewBinding(AdviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    View view;
    target.txtAdvice = Utils.findRequiredViewAsType(source, R.id.txt_advice, "field 'txtAdvice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_register_btn, "field 'txtRegisterBtn' and method 'onViewClicked'");
    target.txtRegisterBtn = Utils.castView(view, R.id.txt_register_btn, "field 'txtRegisterBtn'", Button.class);
    txtRegisterBtnView = view;
    // Debounced, so clicks arriving in quick succession trigger onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAdvice = null;
    target.txtRegisterBtn = null;

    // Detaching the listener drops the button's reference to the activity, so its views no longer
    // hold the bound activity after unbind.
    txtRegisterBtnView.setOnClickListener(null);
    txtRegisterBtnView = null;
  }
}
