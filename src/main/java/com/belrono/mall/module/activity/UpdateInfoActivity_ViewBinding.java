/*
 * Binds the activity's nickname field, register button, title and progress bar to views found
 * under a root view, and sends debounced taps on the button to the activity's onViewClicked. The
 * constructor fills the fields; unbind later nulls them and removes the click listener, and a
 * second unbind throws.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
  private UpdateInfoActivity target;

  private View view7f0903f0;

  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target) {
    // The one-argument form searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateInfoActivity_ViewBinding(final UpdateInfoActivity target, View source) {
    this.target = target;

    View view;
    target.txtInfoNickName = Utils.findRequiredViewAsType(source, R.id.txt_info_nickName, "field 'txtInfoNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_register_btn, "field 'txtRegisterBtn' and method 'onViewClicked'");
    target.txtRegisterBtn = Utils.castView(view, R.id.txt_register_btn, "field 'txtRegisterBtn'", TextView.class);
    // Kept so unbind can remove the listener, since the anonymous listener holds the activity.
    view7f0903f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UpdateInfoActivity target = this.target;
    // The target is nulled just below, so this check is what makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtInfoNickName = null;
    target.txtRegisterBtn = null;
    target.txtTitle = null;
    target.progress = null;

    view7f0903f0.setOnClickListener(null);
    view7f0903f0 = null;
  }
}
