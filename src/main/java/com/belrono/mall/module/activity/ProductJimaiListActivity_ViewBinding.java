/*
 * ButterKnife binding for ProductJimaiListActivity that fills listFriend from the source view and
 * clears it on unbind.
 */
package com.belrono.mall.module.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

public class ProductJimaiListActivity_ViewBinding implements Unbinder {
  private ProductJimaiListActivity target;

  @UiThread
  public ProductJimaiListActivity_ViewBinding(ProductJimaiListActivity target) {
    // Without a source view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductJimaiListActivity_ViewBinding(ProductJimaiListActivity target, View source) {
    this.target = target;

    // Throws if list_friend is absent or is not a PulltoRefreshRecyclerView.
    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", PulltoRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductJimaiListActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFriend = null;
  }
}
