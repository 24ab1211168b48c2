/*
 * Wires FindDetailActivity's view fields and click handling to a layout, and clears them again.
 * The constructor looks up each required view by id under a root view, casts it to the field's
 * type and assigns it to the activity. Three of those views also get a debounced click listener
 * that forwards to the activity's onClick(View). Those three views are kept here as well, so
 * unbind can detach their listeners. unbind may be called only once; after it, the activity's
 * bound fields are null.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;
import com.belrono.mall.ui.CircleImageView;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;

public class FindDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks that unbinding has already happened.
   */
  private FindDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's txtStatusGuanzhu field holds
   * the same view.
   */
  private View txtStatusGuanzhuView;

  private View ivShareView;

  private View ivStatusLikeView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  public FindDetailActivity_ViewBinding(FindDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindDetailActivity_ViewBinding(final FindDetailActivity target, View source) {
    this.target = target;

    View view;
    target.listFindComment = Utils.findRequiredViewAsType(source, R.id.list_comment, "field 'listFindComment'", PulltoRefreshRecyclerView.class);
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", CircleImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    // One lookup serves both the field and the listener, and the error text names both, so a
    // missing view reports which bindings needed it.
    view = Utils.findRequiredView(source, R.id.txt_status_guanzhu, "field 'txtStatusGuanzhu' and method 'onClick'");
    target.txtStatusGuanzhu = Utils.castView(view, R.id.txt_status_guanzhu, "field 'txtStatusGuanzhu'", TextView.class);
    txtStatusGuanzhuView = view;
    // Passes the clicked view on so the activity's single onClick can branch on its id; the share
    // and like views use the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCommentContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'etCommentContent'", EditText.class);
    target.txtCommentDianzhan = Utils.findRequiredViewAsType(source, R.id.txt_comment_dianzhan, "field 'txtCommentDianzhan'", TextView.class);
    target.txtCommentNumber = Utils.findRequiredViewAsType(source, R.id.txt_comment_number, "field 'txtCommentNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_status_like, "field 'ivStatusLike' and method 'onClick'");
    target.ivStatusLike = Utils.castView(view, R.id.iv_status_like, "field 'ivStatusLike'", ImageView.class);
    ivStatusLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindDetailActivity target = this.target;
    // A second unbind fails fast instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFindComment = null;
    target.ivAvator = null;
    target.txtName = null;
    target.txtStatusGuanzhu = null;
    target.ivShare = null;
    target.etCommentContent = null;
    target.txtCommentDianzhan = null;
    target.txtCommentNumber = null;
    target.ivStatusLike = null;

    // Listeners are detached through the views kept here, because the activity's own fields were
    // just set to null above.
    txtStatusGuanzhuView.setOnClickListener(null);
    txtStatusGuanzhuView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivStatusLikeView.setOnClickListener(null);
    ivStatusLikeView = null;
  }
}
