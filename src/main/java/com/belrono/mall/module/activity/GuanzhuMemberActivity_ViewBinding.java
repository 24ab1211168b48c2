/*
 * Binds GuanzhuMemberActivity's pull-to-refresh list from the layout and nulls it on unbind; no
 * click handling is set up.
 */
package com.belrono.mall.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

public class GuanzhuMemberActivity_ViewBinding implements Unbinder {
  private GuanzhuMemberActivity target;

  public GuanzhuMemberActivity_ViewBinding(GuanzhuMemberActivity target) {
    // Using the decor view as the root lets list_friend be found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  public GuanzhuMemberActivity_ViewBinding(GuanzhuMemberActivity target, View source) {
    this.target = target;

    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", PulltoRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    GuanzhuMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.listFriend = null;
  }
}
