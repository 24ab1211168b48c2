package com.belrono.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belrono.mall.utils.DensityUtils;

/**
 * Fills a shallow downward curve across the top of the view in a fixed purple. The curve runs from
 * the left edge to the window width, with its control point 50dp below the middle. The
 * one-argument constructor does not create the paint or path that onDraw uses.
 */
public class IndexBgView extends View {

    Paint mPaint;
    Path mPath;
    float windowWidth;
    int dptopx1;
    public IndexBgView(Context context) {
        super(context);

    }

    public IndexBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPath=new Path();
        mPaint=new Paint();
        mPaint.setColor(Color.parseColor("#574399"));
        // The window width is converted to pixels through dp2px, and dptopx1 holds 1dp in whole
        // pixels for scaling the curve depth.
        windowWidth= DensityUtils.dp2px(context,DensityUtils.getWindowWidth(context));
        mPaint.setAntiAlias(true);
        dptopx1=DensityUtils.dip2px(context,1);
    }

    public IndexBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPath=new Path();
        mPaint=new Paint();
        mPaint.setColor(Color.parseColor("#574399"));
        windowWidth= DensityUtils.dp2px(context,DensityUtils.getWindowWidth(context));
        mPaint.setAntiAlias(true);
        dptopx1=DensityUtils.dip2px(context,1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.moveTo(0,0);
        // With the default fill style, the area between y=0 and the curve is painted. A quadratic
        // curve reaches half its control depth, so the lowest point is about 25dp at the middle.
        mPath.quadTo(windowWidth/2,50*dptopx1,windowWidth,0);
        canvas.drawPath(mPath,mPaint);
    }
}
