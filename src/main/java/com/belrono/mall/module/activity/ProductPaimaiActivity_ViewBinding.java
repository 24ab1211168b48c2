/*
 * Binds ProductPaimaiActivity's views: eight target fields are filled from the source view, and
 * the home, refresh and join views send clicks to target.onClick through a debouncing listener.
 * unbind nulls every bound field, detaches the three listeners and throws if it is called twice.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

public class ProductPaimaiActivity_ViewBinding implements Unbinder {
  private ProductPaimaiActivity target;

  private View ivProductHomeView;

  private View ivProductRefreshView;

  private View txtProductJoinView;

  @UiThread
  public ProductPaimaiActivity_ViewBinding(ProductPaimaiActivity target) {
    // The default root is the decor view, so the layout must be set before this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductPaimaiActivity_ViewBinding(final ProductPaimaiActivity target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are looked up and cast in one step.
    target.rlNav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rlNav'", RelativeLayout.class);
    // Clickable views are found first, then cast, then stored, so unbind can later remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_product_home, "field 'ivProductHome' and method 'onClick'");
    target.ivProductHome = Utils.castView(view, R.id.iv_product_home, "field 'ivProductHome'", ImageView.class);
    ivProductHomeView = view;
    // All three clickable views call the same target.onClick and pass it the view that was
    // clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product_refresh, "field 'ivProductRefresh' and method 'onClick'");
    target.ivProductRefresh = Utils.castView(view, R.id.iv_product_refresh, "field 'ivProductRefresh'", ImageView.class);
    ivProductRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listPaimaiPrice = Utils.findRequiredViewAsType(source, R.id.list_paiming_price, "field 'listPaimaiPrice'", PulltoRefreshRecyclerView.class);
    target.rlBottomPaimai = Utils.findRequiredViewAsType(source, R.id.rl_bottom_paimai, "field 'rlBottomPaimai'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt__detail_product_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_product_join, "field 'txtProductJoin' and method 'onClick'");
    target.txtProductJoin = Utils.castView(view, R.id.txt_product_join, "field 'txtProductJoin'", TextView.class);
    txtProductJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPaiMai = Utils.findRequiredViewAsType(source, R.id.rl_paimai_banner, "field 'rlPaiMai'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductPaimaiActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity keeps no references to views after unbinding.
    target.rlNav = null;
    target.ivProductHome = null;
    target.ivProductRefresh = null;
    target.listPaimaiPrice = null;
    target.rlBottomPaimai = null;
    target.txtTitle = null;
    target.txtProductJoin = null;
    target.rlPaiMai = null;

    // Each listener is removed through its stored view, which is then dropped too.
    ivProductHomeView.setOnClickListener(null);
    ivProductHomeView = null;
    ivProductRefreshView.setOnClickListener(null);
    ivProductRefreshView = null;
    txtProductJoinView.setOnClickListener(null);
    txtProductJoinView = null;
  }
}
