/*
 * Attaches SettingActivity's view fields and click handling to a view tree, and later removes
 * them. The constructor finds each required view by id and casts it to the field's type. For
 * clickable rows it also keeps the view in a private field and sets a DebouncingOnClickListener
 * that forwards to target.onClick; the root view forwards to onViewClicked instead. unbind may run
 * once only: it nulls every target field, then detaches each stored listener so the views stop
 * referring to the activity through them.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value means the bindings are already released and blocks a
   * second unbind.
   */
  private SettingActivity target;

  /**
   * These views are kept only so unbind can remove the listeners set on them. The activity's own
   * fields are nulled separately.
   */
  private View meInfoAvatarLayView;
  private View rlBankView;
  private View rlNameView;
  private View rlRepasswordView;
  private View rlVersionView;
  private View rlZhangzhuView;
  private View rlInfoView;
  private View txtSettingExitView;
  private View sourceView;
  private View rlAboutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the root, so ids are searched across the whole window, and the root-level
    // listener below lands on the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if the id is absent.
    // castView throws if the view is not the field's type.
    view = Utils.findRequiredView(source, R.id.me_info_avatar_lay, "field 'meInfoAvatarLay' and method 'onClick'");
    target.meInfoAvatarLay = Utils.castView(view, R.id.me_info_avatar_lay, "field 'meInfoAvatarLay'", LinearLayout.class);
    meInfoAvatarLayView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable, posted to the main
    // thread, has run. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    // Views without a handler are found and cast in one call and get no listener, so unbind only
    // nulls their fields.
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.txtInfoCard = Utils.findRequiredViewAsType(source, R.id.txt_info_card, "field 'txtInfoCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bank, "field 'rlBank' and method 'onClick'");
    target.rlBank = Utils.castView(view, R.id.rl_bank, "field 'rlBank'", RelativeLayout.class);
    rlBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtInfoName = Utils.findRequiredViewAsType(source, R.id.txt_info_name, "field 'txtInfoName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtSettingPassword = Utils.findRequiredViewAsType(source, R.id.txt_setting_password, "field 'txtSettingPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_repassword, "field 'rlRepassword' and method 'onClick'");
    target.rlRepassword = Utils.castView(view, R.id.rl_repassword, "field 'rlRepassword'", RelativeLayout.class);
    rlRepasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onClick'");
    target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhangzhu, "field 'rlZhangzhu' and method 'onClick'");
    target.rlZhangzhu = Utils.castView(view, R.id.rl_zhangzhu, "field 'rlZhangzhu'", RelativeLayout.class);
    rlZhangzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtSettingPhone = Utils.findRequiredViewAsType(source, R.id.txt_setting_phone, "field 'txtSettingPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_info, "field 'rlInfo' and method 'onClick'");
    target.rlInfo = Utils.castView(view, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    rlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_setting_exit, "field 'txtSettingExit' and method 'onClick'");
    target.txtSettingExit = Utils.castView(view, R.id.txt_setting_exit, "field 'txtSettingExit'", Button.class);
    txtSettingExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtUserProtocal = Utils.findRequiredViewAsType(source, R.id.txt_user_protocal, "field 'txtUserProtocal'", TextView.class);
    // The id txt_cache differs from the field name. The quoted field name is what appears in a
    // missing-view error.
    target.txtCacheSize = Utils.findRequiredViewAsType(source, R.id.txt_cache, "field 'txtCacheSize'", TextView.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'", TextView.class);
    // The root view itself gets a listener that calls onViewClicked. It fires for taps that no
    // child with its own listener consumes.
    sourceView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // rl_about has no field on the activity, only this listener, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call fails here instead of clearing fields and listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meInfoAvatarLay = null;
    target.llInfo = null;
    target.txtInfoCard = null;
    target.rlBank = null;
    target.txtInfoName = null;
    target.rlName = null;
    target.txtSettingPassword = null;
    target.rlRepassword = null;
    target.rlVersion = null;
    target.rlZhangzhu = null;
    target.txtSettingPhone = null;
    target.rlInfo = null;
    target.txtSettingExit = null;
    target.txtUserProtocal = null;
    target.txtCacheSize = null;
    target.txtVersion = null;

    // Each anonymous listener captures the activity. Removing it drops the view's reference to the
    // activity; the stored view reference is then cleared too.
    meInfoAvatarLayView.setOnClickListener(null);
    meInfoAvatarLayView = null;
    rlBankView.setOnClickListener(null);
    rlBankView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlRepasswordView.setOnClickListener(null);
    rlRepasswordView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    rlZhangzhuView.setOnClickListener(null);
    rlZhangzhuView = null;
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    txtSettingExitView.setOnClickListener(null);
    txtSettingExitView = null;
    // The root's listener is removed as well, since it was set on source and also captures the
    // activity.
    sourceView.setOnClickListener(null);
    sourceView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
  }
}
