/*
 * ButterKnife binding for ProductGuanzhuActivity: the constructor fills its four @BindView fields
 * from the given source view, and unbind sets them back to null.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

public class ProductGuanzhuActivity_ViewBinding implements Unbinder {
  private ProductGuanzhuActivity target;

  @UiThread
  public ProductGuanzhuActivity_ViewBinding(ProductGuanzhuActivity target) {
    // With no source given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductGuanzhuActivity_ViewBinding(ProductGuanzhuActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rlNav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rlNav'", RelativeLayout.class);
    // findRequiredViewAsType throws if an id is missing from the layout or its view is not of the
    // expected type.
    target.listGuanzhuProduct = Utils.findRequiredViewAsType(source, R.id.list_guanzhu_product, "field 'listGuanzhuProduct'", PulltoRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductGuanzhuActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txtTitle = null;
    target.rlNav = null;
    target.listGuanzhuProduct = null;
  }
}
