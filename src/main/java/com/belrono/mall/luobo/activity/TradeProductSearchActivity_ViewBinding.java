/*
 * Generated ButterKnife binding that looks up the activity's three view fields by id, either in a
 * given source view or, by default, in the window's decor view. findRequiredViewAsType throws if a
 * view is missing or has the wrong type, with the field name in the message. unbind clears the
 * fields and the stored target, and a second unbind throws IllegalStateException.
 */
package com.belrono.mall.luobo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

public class TradeProductSearchActivity_ViewBinding implements Unbinder {
  private TradeProductSearchActivity target;

  public TradeProductSearchActivity_ViewBinding(TradeProductSearchActivity target) {
    // Uses the decor view, so every id is searched through the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public TradeProductSearchActivity_ViewBinding(TradeProductSearchActivity target, View source) {
    this.target = target;

    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", PulltoRefreshRecyclerView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'edContent'", EditText.class);
    target.txtSumbit = Utils.findRequiredViewAsType(source, R.id.txt_sumbit, "field 'txtSumbit'", TextView.class);
  }

  @Override
  public void unbind() {
    TradeProductSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.listFriend = null;
    target.edContent = null;
    target.txtSumbit = null;
  }
}
