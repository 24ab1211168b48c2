/*
 * Draws a ring sized to the view, then either a progress arc with a percent label or a downward
 * arrow. startAnimating and reset switch the mode and zero the progress. setProgress only changes
 * the arc, which shows only while animating.
 */
package com.belrono.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载按钮：未开始时显示箭头，下载中显示进度圆弧和百分比
 */
public class ArrowDownloadButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean animating;
    private int progress;

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2196F3"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void startAnimating() {
        animating = true;
        progress = 0;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void reset() {
        animating = false;
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 80% of half the smaller side: a 100×60 view gives r = 24 and a stroke of
        // 3.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
        paint.setStrokeWidth(r / 8);
        paint.setStyle(Paint.Style.STROKE);
        // The full ring is drawn faint as a track; alpha goes back to full for the arc, the text
        // and the arrow.
        paint.setAlpha(80);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setAlpha(255);
        if (animating) {
            oval.set(cx - r, cy - r, cx + r, cy + r);
            // Each percent is 3.6 degrees, starting at twelve o'clock, so a progress of 50 sweeps
            // 180°.
            canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(r / 2);
            canvas.drawText(progress + "%", cx, cy + r / 6, paint);
        } else {
            canvas.drawLine(cx, cy - r / 2, cx, cy + r / 2, paint);
            canvas.drawLine(cx - r / 3, cy + r / 6, cx, cy + r / 2, paint);
            canvas.drawLine(cx + r / 3, cy + r / 6, cx, cy + r / 2, paint);
        }
    }
}
