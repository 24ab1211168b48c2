/*
 * Looks up the three views of ImageActivity by id in a source view, stores them in the activity's
 * fields, and clears them again on unbind.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    // Without an explicit source, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'viewPager'", ViewPager.class);
    target.txtPagePosition = Utils.findRequiredViewAsType(source, R.id.txt_page_position, "field 'txtPagePosition'", TextView.class);
    // Each lookup throws if the id is missing or belongs to a view of another type, naming the
    // field in the message.
    target.txt_setting_avator = Utils.findRequiredViewAsType(source, R.id.txt_setting_avator, "field 'txt_setting_avator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = this.target;
    // A second unbind throws, because the first call clears the target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.txtPagePosition = null;
    target.txt_setting_avator = null;
  }
}
