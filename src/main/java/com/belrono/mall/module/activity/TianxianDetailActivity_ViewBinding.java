/*
 * Looks up TianxianDetailActivity's eight view fields by id in a root view and clears them again
 * on unbind. Each lookup throws IllegalStateException naming the field if the id is absent or the
 * view has another type. No listeners are set, so unbind only nulls the fields. A second unbind
 * throws because target is already null.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class TianxianDetailActivity_ViewBinding implements Unbinder {
  private TianxianDetailActivity target;

  public TianxianDetailActivity_ViewBinding(TianxianDetailActivity target) {
    // The decor view is the root, so ids are searched in the whole window. setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public TianxianDetailActivity_ViewBinding(TianxianDetailActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtTimeCreate = Utils.findRequiredViewAsType(source, R.id.txt_time_create, "field 'txtTimeCreate'", TextView.class);
    target.txtTimeDone = Utils.findRequiredViewAsType(source, R.id.txt_time_done, "field 'txtTimeDone'", TextView.class);
    target.txtBank = Utils.findRequiredViewAsType(source, R.id.txt_bank, "field 'txtBank'", TextView.class);
    target.txtBankId = Utils.findRequiredViewAsType(source, R.id.txt_bank_id, "field 'txtBankId'", TextView.class);
    target.rlDoneTime = Utils.findRequiredViewAsType(source, R.id.rl_done_time, "field 'rlDoneTime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TianxianDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.txtTitle = null;
    target.txtMoney = null;
    target.txtStatus = null;
    target.txtTimeCreate = null;
    target.txtTimeDone = null;
    target.txtBank = null;
    target.txtBankId = null;
    target.rlDoneTime = null;
  }
}
