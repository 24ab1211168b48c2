/*
 * Binds BankListActivity's card list and sends taps on the add-card row to its onClick, which
 * takes no view argument. unbind clears the field and the row's listener, and throws if called
 * twice.
 */
package com.belrono.mall.module.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

public class BankListActivity_ViewBinding implements Unbinder {
  private BankListActivity target;

  private View llAddCardView;

  @UiThread
  public BankListActivity_ViewBinding(BankListActivity target) {
    // Without a source view, the activity's decor view is searched, so binding needs
    // setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankListActivity_ViewBinding(final BankListActivity target, View source) {
    this.target = target;

    View view;
    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", PulltoRefreshRecyclerView.class);
    // The add row has no field on the activity; only this binding keeps it, to detach the listener
    // later.
    view = Utils.findRequiredView(source, R.id.ll_add_card, "method 'onClick'");
    llAddCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFriend = null;

    llAddCardView.setOnClickListener(null);
    llAddCardView = null;
  }
}
