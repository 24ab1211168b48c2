/*
 * Finds the indicator and pager that ProductCollectActivity marks with @BindView and stores them
 * in its fields; unbind nulls them again. The one-argument constructor searches the window's decor
 * view, so setContentView must have run first, because a missing view fails in
 * findRequiredViewAsType.
 */
package com.belrono.mall.module.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProductCollectActivity_ViewBinding implements Unbinder {
  private ProductCollectActivity target;

  @UiThread
  public ProductCollectActivity_ViewBinding(ProductCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductCollectActivity_ViewBinding(ProductCollectActivity target, View source) {
    this.target = target;

    target.indicatorPaimai = Utils.findRequiredViewAsType(source, R.id.indicator_paimai, "field 'indicatorPaimai'", MagicIndicator.class);
    // The quoted field name goes into the error if R.id.page_paimai is missing or is not a
    // ViewPager.
    target.pagePaimai = Utils.findRequiredViewAsType(source, R.id.page_paimai, "field 'pagePaimai'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ProductCollectActivity target = this.target;
    // target is cleared on the first call, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorPaimai = null;
    target.pagePaimai = null;
  }
}
