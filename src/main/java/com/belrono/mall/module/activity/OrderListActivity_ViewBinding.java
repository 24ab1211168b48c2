/*
 * Assigns OrderListActivity's tabLayoutTask and viewPager from R.id.tab_layout_task and
 * R.id.list_order, both found under the activity's window decor view. Each lookup fails during
 * binding if its view is absent or has another type.
 */
package com.belrono.mall.module.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.tabLayoutTask = Utils.findRequiredViewAsType(source, R.id.tab_layout_task, "field 'tabLayoutTask'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.list_order, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works only once. It clears the target first, so a second call throws, and then nulls
    // both view fields so the activity no longer holds its views.
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutTask = null;
    target.viewPager = null;
  }
}
