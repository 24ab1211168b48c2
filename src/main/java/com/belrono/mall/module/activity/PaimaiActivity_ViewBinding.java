/*
 * Finds the two views that PaimaiActivity marks with @BindView, assigns them to its fields, and
 * clears them again on unbind. The one-argument constructor searches from the window's decor view,
 * so it works only after setContentView has placed the layout.
 */
package com.belrono.mall.module.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PaimaiActivity_ViewBinding implements Unbinder {
  private PaimaiActivity target;

  @UiThread
  public PaimaiActivity_ViewBinding(PaimaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaimaiActivity_ViewBinding(PaimaiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name goes into that error.
    target.indicatorPaimai = Utils.findRequiredViewAsType(source, R.id.indicator_paimai, "field 'indicatorPaimai'", MagicIndicator.class);
    target.pagePaimai = Utils.findRequiredViewAsType(source, R.id.page_paimai, "field 'pagePaimai'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PaimaiActivity target = this.target;
    // The first call nulls target, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorPaimai = null;
    target.pagePaimai = null;
  }
}
