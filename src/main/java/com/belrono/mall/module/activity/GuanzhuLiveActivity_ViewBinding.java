/*
 * Binds GuanzhuLiveActivity's only view field, the pull-to-refresh list, from the window's decor
 * view, and nulls it on unbind. A second unbind throws IllegalStateException.
 */
package com.belrono.mall.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

public class GuanzhuLiveActivity_ViewBinding implements Unbinder {
  private GuanzhuLiveActivity target;

  public GuanzhuLiveActivity_ViewBinding(GuanzhuLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuanzhuLiveActivity_ViewBinding(GuanzhuLiveActivity target, View source) {
    this.target = target;

    // Throws if the layout has no list_friend view, or if that view is not a
    // PulltoRefreshRecyclerView.
    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", PulltoRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    GuanzhuLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFriend = null;
  }
}
