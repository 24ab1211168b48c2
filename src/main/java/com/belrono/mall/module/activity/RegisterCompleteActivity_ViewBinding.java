/*
 * Wires a RegisterCompleteActivity's view fields to views found by id in a layout tree, routes
 * clicks on five of them to the activity's onViewClicked, and undoes all of it in unbind. The
 * constructor looks up each id under the source view, casts it to the declared widget type and
 * stores it on the activity. Views that also get a click handler are kept in the bound fields so
 * unbind can detach those listeners. Unbind works only once, after construction.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class RegisterCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, and that null also marks the
   * binding as already released.
   */
  private RegisterCompleteActivity target;

  /**
   * Views carrying click listeners, kept here so unbind can remove the listeners even after it has
   * cleared the activity's own fields.
   */
  private View boundMeInfoAvatarView;
  private View boundRlBirthdayView;
  private View boundTxtJoinView;
  private View boundIvsexMaleView;
  private View boundIvsexFemaleView;

  /**
   * Binds against the window's decor view, so the views are found only once the activity's content
   * view has been set.
   */
  public RegisterCompleteActivity_ViewBinding(RegisterCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterCompleteActivity_ViewBinding(final RegisterCompleteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming this field and method if the id is absent from
    // the layout, so a layout without the matching id fails here rather than later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.me_info_avatar, "field 'meInfoAvatar' and method 'onViewClicked'");
    target.meInfoAvatar = Utils.castView(view, R.id.me_info_avatar, "field 'meInfoAvatar'", ImageView.class);
    boundMeInfoAvatarView = view;
    // All five clickable views share one handler, so onViewClicked must branch on the id of the
    // view it gets; the debouncing listener ignores a second tap that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtInfoName = Utils.findRequiredViewAsType(source, R.id.txt_info_name, "field 'txtInfoName'", EditText.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.rlInfoSex = Utils.findRequiredViewAsType(source, R.id.rl_info_sex, "field 'rlInfoSex'", RelativeLayout.class);
    target.txtInfoBirthday = Utils.findRequiredViewAsType(source, R.id.txt_info_birthday, "field 'txtInfoBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday' and method 'onViewClicked'");
    target.rlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    boundRlBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_join, "field 'txtJoin' and method 'onViewClicked'");
    target.txtJoin = Utils.castView(view, R.id.txt_join, "field 'txtJoin'", Button.class);
    boundTxtJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivback'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_sex_male, "field 'ivsexMale' and method 'onViewClicked'");
    target.ivsexMale = Utils.castView(view, R.id.iv_sex_male, "field 'ivsexMale'", ImageView.class);
    boundIvsexMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sex_female, "field 'ivsexFemale' and method 'onViewClicked'");
    target.ivsexFemale = Utils.castView(view, R.id.iv_sex_female, "field 'ivsexFemale'", ImageView.class);
    boundIvsexFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterCompleteActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meInfoAvatar = null;
    target.txtName = null;
    target.txtInfoName = null;
    target.rlName = null;
    target.rlInfoSex = null;
    target.txtInfoBirthday = null;
    target.rlBirthday = null;
    target.parentLayout = null;
    target.txtJoin = null;
    target.ivback = null;
    target.ivsexMale = null;
    target.ivsexFemale = null;

    // Removing the listeners drops the anonymous handlers, which capture the activity, so the
    // views no longer keep it reachable.
    boundMeInfoAvatarView.setOnClickListener(null);
    boundMeInfoAvatarView = null;
    boundRlBirthdayView.setOnClickListener(null);
    boundRlBirthdayView = null;
    boundTxtJoinView.setOnClickListener(null);
    boundTxtJoinView = null;
    boundIvsexMaleView.setOnClickListener(null);
    boundIvsexMaleView = null;
    boundIvsexFemaleView.setOnClickListener(null);
    boundIvsexFemaleView = null;
  }
}
