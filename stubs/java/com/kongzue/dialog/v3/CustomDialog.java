// Stand-in for Kongzue DialogV3's com.kongzue.dialog.v3.CustomDialog: shows the app's layout in a dialog,
// handing the inflated view to OnBindView first; honours the layout params, BOTTOM alignment and
// cancelability, and closes on doDismiss().
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final AppCompatActivity activity;
    private final int layoutResId;
    private final OnBindView onBindView;
    private RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    private ALIGN align = ALIGN.DEFAULT;
    private boolean cancelable = true;

    private CustomDialog(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        return new CustomDialog(activity, layoutResId, onBindView);
    }

    public CustomDialog setCustomLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        return this;
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialog show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = activity.getLayoutInflater().inflate(layoutResId, null);
        if (onBindView != null) onBindView.onBind(this, view);
        RelativeLayout box = new RelativeLayout(activity);
        box.addView(view, layoutParams);
        dialog.setContentView(box);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setLayout(layoutParams.width, layoutParams.height);
        if (align == ALIGN.BOTTOM) window.setGravity(Gravity.BOTTOM);
        dialog.show();
        return this;
    }
}
