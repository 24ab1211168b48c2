/*
 * A FrameLayout holding one content view and three overlays: loading, empty and error. wrap puts
 * the layout in the view's place in its parent and takes the view as content. Each show call then
 * makes the given child visible and hides every other child.
 */
package com.belrono.mall.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrono.mall.R;

/**
 * 包裹一个已有的View，在内容、加载中、空数据、加载错误之间切换
 */
public class LoadingLayout extends FrameLayout {
    private View content;
    private final View loading;
    private final TextView empty;
    private final TextView error;

    public LoadingLayout(Context context) {
        super(context);
        loading = LayoutInflater.from(context).inflate(R.layout._loading_dialog, this, false);
        ((LayoutParams) loading.getLayoutParams()).gravity = Gravity.CENTER;
        addView(loading);
        empty = addText("");
        error = addText("加载失败，请检查网络");
    }

    /**
     * 用LoadingLayout替换view在父布局中的位置，view成为其内容
     */
    public static LoadingLayout wrap(View view) {
        LoadingLayout layout = new LoadingLayout(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // The index and params are kept so the wrapper takes the view's exact slot and size.
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(layout, index, lp);
        }
        layout.content = view;
        // Index 0 puts the content under the overlays; it has to leave its old parent first, since
        // a view can have only one parent.
        layout.addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.showContent();
        return layout;
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void showLoading() {
        show(loading);
    }

    public void showError() {
        show(error);
    }

    public void showEmpty(int drawableRes, String text) {
        // drawableRes is drawn above the text, and 0 shows no drawable.
        empty.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        empty.setText(text);
        show(empty);
    }

    public void showContent() {
        show(content);
    }

    private void show(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == view ? VISIBLE : GONE);
        }
    }
}
