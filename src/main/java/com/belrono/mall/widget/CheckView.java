/*
 * A round check mark: filled when checked and an outline otherwise, with its selection number
 * written inside. setCheckedNum sets both the number and checked, while setChecked alone keeps the
 * old number.
 */
package com.belrono.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片选择的圆形勾选框，选中时显示选中序号
 */
public class CheckView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    /**
     * Integer.MIN_VALUE marks that there is no number, and onDraw skips the text for it.
     */
    private int checkedNum = Integer.MIN_VALUE;

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * @param checkedNum 选中序号，Integer.MIN_VALUE表示未选中
     */
    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
        checked = checkedNum != Integer.MIN_VALUE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
        // Style, stroke and colour are set again on every draw because the single Paint is also
        // changed for the text.
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(r / 6);
        paint.setColor(checked ? Color.parseColor("#FF5722") : Color.WHITE);
        canvas.drawCircle(cx, cy, r, paint);
        if (checked && checkedNum != Integer.MIN_VALUE) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(r);
            // Text size equals r, and a baseline r/3 below the centre roughly centres the digits
            // vertically.
            canvas.drawText(String.valueOf(checkedNum), cx, cy + r / 3, paint);
        }
    }
}
