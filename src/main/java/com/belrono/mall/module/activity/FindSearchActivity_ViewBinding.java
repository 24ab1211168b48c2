/*
 * Binds FindSearchActivity's list, search box and cancel view from the layout, and clears them on
 * unbind. The cancel view gets a debounced listener that calls the activity's no-argument onClick.
 * It is also kept here so unbind can remove that listener.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

public class FindSearchActivity_ViewBinding implements Unbinder {
  private FindSearchActivity target;

  private View txtCancelView;

  public FindSearchActivity_ViewBinding(FindSearchActivity target) {
    // The decor view is used as the root, so the ids resolve anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public FindSearchActivity_ViewBinding(final FindSearchActivity target, View source) {
    this.target = target;

    View view;
    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", PulltoRefreshRecyclerView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onClick'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FindSearchActivity target = this.target;
    // Unbinding twice fails, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFriend = null;
    target.edContent = null;
    target.txtCancel = null;

    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
  }
}
