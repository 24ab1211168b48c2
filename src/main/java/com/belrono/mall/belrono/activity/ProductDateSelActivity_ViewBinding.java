/*
 * Binds the list_date RecyclerView of ProductDateSelActivity to its listDate field and clears that
 * field on unbind.
 */
package com.belrono.mall.belrono.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class ProductDateSelActivity_ViewBinding implements Unbinder {
  private ProductDateSelActivity target;

  @UiThread
  public ProductDateSelActivity_ViewBinding(ProductDateSelActivity target) {
    // With no view given, looks up inside the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDateSelActivity_ViewBinding(ProductDateSelActivity target, View source) {
    this.target = target;

    // Throws when the view is absent or not a RecyclerView, naming the field in the message.
    target.listDate = Utils.findRequiredViewAsType(source, R.id.list_date, "field 'listDate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDateSelActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listDate = null;
  }
}
