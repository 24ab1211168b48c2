/*
 * Binds MeZuliActivity's listFriend field to the R.id.list_friend view found under the activity's
 * window decor view. Binding fails if that view is missing or is not a PulltoRefreshRecyclerView.
 * unbind nulls both the field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.belrono.mall.module.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

public class MeZuliActivity_ViewBinding implements Unbinder {
  private MeZuliActivity target;

  @UiThread
  public MeZuliActivity_ViewBinding(MeZuliActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeZuliActivity_ViewBinding(MeZuliActivity target, View source) {
    this.target = target;

    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", PulltoRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeZuliActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFriend = null;
  }
}
