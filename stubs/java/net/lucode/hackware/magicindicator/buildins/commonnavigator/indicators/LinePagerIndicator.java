// Stand-in for MagicIndicator's LinePagerIndicator: a rounded line along the bottom under the current
// title, sliding towards the next title as the pager scrolls. MODE_EXACTLY uses lineWidth, MODE_WRAP_CONTENT
// the title's text width; any other mode spans the whole title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float lineHeight, lineWidth, roundRadius;
    private Integer[] colors = {Color.WHITE};
    private ViewGroup titles;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        // lineWidth starts at 3dp, the same as lineHeight, whereas the library's default width is
        // 10dp. Only MODE_EXACTLY reads it.
        lineHeight = lineWidth = 3 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        this.colors = colors;
    }

    @Override
    public void onPageScrolled(ViewGroup titles, int position, float positionOffset) {
        this.titles = titles;
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || position >= titles.getChildCount()) return;
        float[] from = span(position);
        float[] to = position + 1 < titles.getChildCount() ? span(position + 1) : from;
        // Each page gets one colour, with no blend as positionOffset grows. The library instead
        // fades from this page's colour to the next page's colour.
        paint.setColor(colors[position % colors.length]);
        canvas.drawRoundRect(from[0] + (to[0] - from[0]) * positionOffset, getHeight() - lineHeight,
                from[1] + (to[1] - from[1]) * positionOffset, getHeight(), roundRadius, roundRadius, paint);
    }

    private float[] span(int index) {
        View title = titles.getChildAt(index);
        float width = title.getWidth();
        if (mode == MODE_EXACTLY) width = lineWidth;
        else if (mode == MODE_WRAP_CONTENT && title instanceof TextView)
            width = ((TextView) title).getPaint().measureText(((TextView) title).getText().toString());
        float center = (title.getLeft() + title.getRight()) / 2f;
        return new float[]{center - width / 2, center + width / 2};
    }
}
