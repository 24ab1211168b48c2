/*
 * Connects LoginPassActivity to its layout: the constructor looks up each view by id, stores it in
 * the activity's fields and attaches click listeners that call onViewClicked or onClick.
 * References to the clickable views are kept so that unbind can detach their listeners and clear
 * every field. The binding must be created after the activity's content view is set, and unbind
 * may run only once.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.CoutDownTextView;

public class LoginPassActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginPassActivity target;

  /**
   * Clickable views are held here, not only in the activity's fields, because the login,
   * agreement-row, forgot-password and register views have no field of their own.
   */
  private View txtCountTimeView;

  private View ivDeleteView;

  private View txtLoginChangeView;

  private View oneLoginBtnView;

  private View llCheckView;

  private View txtForgetPasswordView;

  private View txtRegisterView;

  /**
   * Uses the window's decor view as the search root, so lookups see the whole content set by
   * setContentView.
   */
  public LoginPassActivity_ViewBinding(LoginPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPassActivity_ViewBinding(final LoginPassActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted field description when the id is missing from the
    // layout or the view has a different type.
    target.txtLoginProtocal = Utils.findRequiredViewAsType(source, R.id.txt_login_protocal, "field 'txtLoginProtocal'", TextView.class);
    target.txtAccouont = Utils.findRequiredViewAsType(source, R.id.txt_accouont, "field 'txtAccouont'", EditText.class);
    // Found once and used both as a field and as a click source; its clicks go to onViewClicked,
    // which calls onTimeDownClicked.
    view = Utils.findRequiredView(source, R.id.txt_count_time, "field 'txtCountTime' and method 'onViewClicked'");
    target.txtCountTime = Utils.castView(view, R.id.txt_count_time, "field 'txtCountTime'", CoutDownTextView.class);
    txtCountTimeView = view;
    // The debouncing listener drops a second click that comes right after the first, which keeps a
    // double tap from reaching the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtRegisterCode = Utils.findRequiredViewAsType(source, R.id.txt_register_code, "field 'txtRegisterCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view calls onClick, not onViewClicked, where it switches between password and SMS
    // login.
    view = Utils.findRequiredView(source, R.id.txt_change_login, "field 'txtLoginChange' and method 'onClick'");
    target.txtLoginChange = Utils.castView(view, R.id.txt_change_login, "field 'txtLoginChange'", TextView.class);
    txtLoginChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtPassWord = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassWord'", TextView.class);
    target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_see_password, "field 'ivPasswordEye'", CheckBox.class);
    target.check_protocal = Utils.findRequiredViewAsType(source, R.id.check_protocal, "field 'check_protocal'", CheckBox.class);
    target.llRecode = Utils.findRequiredViewAsType(source, R.id.ll_recode, "field 'llRecode'", LinearLayout.class);
    target.viewLinePassword = Utils.findRequiredView(source, R.id.view_password, "field 'viewLinePassword'");
    target.viewLineRecode = Utils.findRequiredView(source, R.id.line_recode, "field 'viewLineRecode'");
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    // The login button and agreement row are only click sources; the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.one_login_btn, "method 'onViewClicked'");
    oneLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onViewClicked'");
    llCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Forgot-password and register clicks both go to onClick, which opens the matching screen.
    view = Utils.findRequiredView(source, R.id.txt_forget_password, "method 'onClick'");
    txtForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register, "method 'onClick'");
    txtRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches every listener so views and the activity are
   * not kept alive by the binding.
   */
  @Override
  public void unbind() {
    LoginPassActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLoginProtocal = null;
    target.txtAccouont = null;
    target.txtCountTime = null;
    target.txtRegisterCode = null;
    target.ivDelete = null;
    target.txtLoginChange = null;
    target.txtPassWord = null;
    target.ivPasswordEye = null;
    target.check_protocal = null;
    target.llRecode = null;
    target.viewLinePassword = null;
    target.viewLineRecode = null;
    target.llPassword = null;

    // Each listener is removed before the reference is dropped; dropping the reference alone would
    // leave the listener, and through it the activity, attached to the view.
    txtCountTimeView.setOnClickListener(null);
    txtCountTimeView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    txtLoginChangeView.setOnClickListener(null);
    txtLoginChangeView = null;
    oneLoginBtnView.setOnClickListener(null);
    oneLoginBtnView = null;
    llCheckView.setOnClickListener(null);
    llCheckView = null;
    txtForgetPasswordView.setOnClickListener(null);
    txtForgetPasswordView = null;
    txtRegisterView.setOnClickListener(null);
    txtRegisterView = null;
  }
}
