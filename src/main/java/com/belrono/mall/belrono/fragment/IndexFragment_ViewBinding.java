/*
 * Binding made by ButterKnife.bind in IndexFragment: it sets listProduct from the list_product
 * view and clears it again on unbind.
 */
package com.belrono.mall.belrono.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // Throws if the layout has no list_product view of this type.
    target.listProduct = Utils.findRequiredViewAsType(source, R.id.list_product, "field 'listProduct'", PulltoRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listProduct = null;
  }
}
