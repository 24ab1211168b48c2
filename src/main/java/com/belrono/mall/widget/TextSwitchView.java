/*
 * Rotates a list of styled lines through a TextSwitcher with fade animations. setResources shows
 * the first line. setTextStillTime schedules run, which moves the index on modulo the list size
 * and then reposts itself, so the rotation keeps going.
 */
package com.belrono.mall.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播文字：每条停留setTextStillTime毫秒后切换到下一条，循环显示
 */
public class TextSwitchView extends TextSwitcher implements TextSwitcher.ViewFactory, Runnable {
    private List<SpannableStringBuilder> resources = new ArrayList<>();
    private int index;
    private long stillTime;

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setResources(List<SpannableStringBuilder> resources) {
        this.resources = resources;
        index = 0;
        // An empty list shows blank text; with the index back at 0, the next step shows the second
        // line.
        setText(resources.isEmpty() ? "" : resources.get(0));
    }

    public void setTextStillTime(long time) {
        stillTime = time;
        // Removing the pending run first keeps repeated calls from stacking several loops.
        removeCallbacks(this);
        postDelayed(this, time);
    }

    @Override
    public void run() {
        // With one line or none there is nothing to switch, but the loop still reposts.
        if (resources.size() > 1) {
            index = (index + 1) % resources.size();
            setText(resources.get(index));
        }
        postDelayed(this, stillTime);
    }

    @Override
    public View makeView() {
        TextView view = new TextView(getContext());
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }
}
