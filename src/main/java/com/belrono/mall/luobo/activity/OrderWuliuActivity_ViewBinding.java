/*
 * Looks up OrderWuliuActivity's list, cover image and two text views in a root view and assigns
 * them to its fields. unbind nulls all four and throws IllegalStateException if called again after
 * clearing.
 */
package com.belrono.mall.luobo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class OrderWuliuActivity_ViewBinding implements Unbinder {
  private OrderWuliuActivity target;

  public OrderWuliuActivity_ViewBinding(OrderWuliuActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public OrderWuliuActivity_ViewBinding(OrderWuliuActivity target, View source) {
    this.target = target;

    // The description string names the field in the error that ButterKnife raises when the view is
    // missing or of another type.
    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", RecyclerView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.txtCompayName = Utils.findRequiredViewAsType(source, R.id.txt_company, "field 'txtCompayName'", TextView.class);
    target.txtCompayCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCompayCode'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderWuliuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFriend = null;
    target.ivCover = null;
    target.txtCompayName = null;
    target.txtCompayCode = null;
  }
}
