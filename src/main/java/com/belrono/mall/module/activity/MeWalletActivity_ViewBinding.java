/*
 * Binds only listFriend from the source view, throwing if it is missing or of another type; the
 * header views and txt_tixian are found by the activity itself. unbind clears the field once and
 * throws on a second call.
 */
package com.belrono.mall.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

public class MeWalletActivity_ViewBinding implements Unbinder {
  private MeWalletActivity target;

  public MeWalletActivity_ViewBinding(MeWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeWalletActivity_ViewBinding(MeWalletActivity target, View source) {
    this.target = target;

    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", PulltoRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    MeWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFriend = null;
  }
}
