/*
 * Looks up the six views ReportActivity declares by id and stores them on the activity. The submit
 * text, the category row and the picture row get debounced click listeners, and each of them calls
 * onViewClicked. Those three views are remembered so unbind can clear their listeners after it
 * nulls the activity's fields. A second unbind throws.
 */
package com.belrono.mall.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrono.mall.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View boundTxtSubmitView;
  private View boundRlReportView;
  private View boundRlSelectPicView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws at bind time with a message naming the field,
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onViewClicked'");
    target.txtSubmit = Utils.castView(view, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    boundTxtSubmitView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap on submit calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtInfoReport = Utils.findRequiredViewAsType(source, R.id.txt_info_report, "field 'txtInfoReport'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_report, "field 'rlReport' and method 'onViewClicked'");
    target.rlReport = Utils.castView(view, R.id.rl_report, "field 'rlReport'", RelativeLayout.class);
    boundRlReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.imageZhenjian = Utils.findRequiredViewAsType(source, R.id.image_zhenjian, "field 'imageZhenjian'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_pic, "field 'rlSelectPic' and method 'onViewClicked'");
    target.rlSelectPic = Utils.castView(view, R.id.rl_select_pic, "field 'rlSelectPic'", RelativeLayout.class);
    boundRlSelectPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // target doubles as the bound flag, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSubmit = null;
    target.txtInfoReport = null;
    target.rlReport = null;
    target.etContent = null;
    target.imageZhenjian = null;
    target.rlSelectPic = null;

    // Clearing the listeners stops the views from holding the handlers, which reference the
    // activity.
    boundTxtSubmitView.setOnClickListener(null);
    boundTxtSubmitView = null;
    boundRlReportView.setOnClickListener(null);
    boundRlReportView = null;
    boundRlSelectPicView.setOnClickListener(null);
    boundRlSelectPicView = null;
  }
}
