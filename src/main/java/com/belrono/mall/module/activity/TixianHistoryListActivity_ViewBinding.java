/*
 * Connects TixianHistoryListActivity's list and title views to its fields by id, with no click
 * handlers. unbind nulls both fields and throws if called a second time.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

public class TixianHistoryListActivity_ViewBinding implements Unbinder {
  private TixianHistoryListActivity target;

  @UiThread
  public TixianHistoryListActivity_ViewBinding(TixianHistoryListActivity target) {
    // The decor-view search needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TixianHistoryListActivity_ViewBinding(TixianHistoryListActivity target, View source) {
    this.target = target;

    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", PulltoRefreshRecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TixianHistoryListActivity target = this.target;
    // Clearing target first is what makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFriend = null;
    target.txtTitle = null;
  }
}
