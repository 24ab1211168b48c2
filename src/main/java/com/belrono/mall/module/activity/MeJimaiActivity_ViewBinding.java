/*
 * Binds only listFriend from the source view, throwing if it is missing or is not a
 * PulltoRefreshRecyclerView; the one-argument constructor uses the activity's decor view. unbind
 * clears the field once and throws on a second call.
 */
package com.belrono.mall.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

public class MeJimaiActivity_ViewBinding implements Unbinder {
  private MeJimaiActivity target;

  public MeJimaiActivity_ViewBinding(MeJimaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeJimaiActivity_ViewBinding(MeJimaiActivity target, View source) {
    this.target = target;

    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", PulltoRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    MeJimaiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFriend = null;
  }
}
