/*
 * Sets BaseImagePagerActivity's view fields from views found by id in the source view, throwing if
 * any is missing. Clicks on the download text reach onViewClicked through a debouncing listener.
 * unbind reverses this once, nulling the fields and the listener; a second call throws
 * IllegalStateException.
 */
package com.belrono.mall.module.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class BaseImagePagerActivity_ViewBinding implements Unbinder {
  private BaseImagePagerActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View txtDownloadView;

  @UiThread
  public BaseImagePagerActivity_ViewBinding(BaseImagePagerActivity target) {
    // The default source is the decor view, so ids anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseImagePagerActivity_ViewBinding(final BaseImagePagerActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'viewPager'", ViewPager.class);
    target.txtPagePosition = Utils.findRequiredViewAsType(source, R.id.txt_page_position, "field 'txtPagePosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_download, "field 'txtDownload' and method 'onViewClicked'");
    target.txtDownload = Utils.castView(view, R.id.txt_download, "field 'txtDownload'", TextView.class);
    txtDownloadView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap starts only one download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txt_setting_avator = Utils.findRequiredViewAsType(source, R.id.txt_setting_avator, "field 'txt_setting_avator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseImagePagerActivity target = this.target;
    // The target is nulled on the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.txtPagePosition = null;
    target.txtDownload = null;
    target.txt_setting_avator = null;

    txtDownloadView.setOnClickListener(null);
    txtDownloadView = null;
  }
}
