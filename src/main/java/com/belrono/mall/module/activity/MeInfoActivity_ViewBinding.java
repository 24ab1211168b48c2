/*
 * Wires MeInfoActivity's view fields and click handling to views found under a source view, which
 * is the window's decor view when only the activity is given. Each lookup throws if its id is
 * absent or, for typed lookups, if the view has another type. The five clickable views, including
 * the one also stored as rlInvoteCode, all forward to onViewClicked. Each is kept in a field so
 * unbind can detach its listener. unbind then clears every field, and a second call throws.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.CircleImageView;

public class MeInfoActivity_ViewBinding implements Unbinder {
  private MeInfoActivity target;

  /**
   * Clickable views held only so unbind can remove their listeners.
   */
  private View view2131296690;

  private View view2131296313;

  private View view2131296415;

  private View view2131296403;

  private View view2131296404;

  public MeInfoActivity_ViewBinding(MeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeInfoActivity_ViewBinding(final MeInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is the text used in the exception when the view is missing.
    target.meInfoAvatar = Utils.findRequiredViewAsType(source, R.id.me_info_avatar, "field 'meInfoAvatar'", CircleImageView.class);
    target.txtInfoName = Utils.findRequiredViewAsType(source, R.id.txt_info_name, "field 'txtInfoName'", TextView.class);
    target.txtInfoSex = Utils.findRequiredViewAsType(source, R.id.txt_info_sex, "field 'txtInfoSex'", TextView.class);
    target.txtInfoBirthday = Utils.findRequiredViewAsType(source, R.id.txt_info_birthday, "field 'txtInfoBirthday'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.txtInvoteCode = Utils.findRequiredViewAsType(source, R.id.txt_invotecode, "field 'txtInvoteCode'", TextView.class);
    // This view is both stored in a field and given a click listener, so it is looked up untyped
    // and then cast.
    view = Utils.findRequiredView(source, R.id.rl_invotecode, "field 'rlInvoteCode' and method 'onViewClicked'");
    target.rlInvoteCode = Utils.castView(view, R.id.rl_invotecode, "field 'rlInvoteCode'", RelativeLayout.class);
    view2131296690 = view;
    // DebouncingOnClickListener drops a further tap on any bound view until the current one has
    // been handled on the main thread, so a fast double tap opens one popup or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onViewClicked'");
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onViewClicked'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_info_avatar_lay, "method 'onViewClicked'");
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info_sex, "method 'onViewClicked'");
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeInfoActivity target = this.target;
    // Bindings can be cleared once; after that target is null and any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meInfoAvatar = null;
    target.txtInfoName = null;
    target.txtInfoSex = null;
    target.txtInfoBirthday = null;
    target.ivSex = null;
    target.txtInvoteCode = null;
    target.rlInvoteCode = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
  }
}
