/*
 * Draws a filled core disc, with an optional centered bitmap, surrounded by rings that grow
 * outward and fade. Each ring is one index in the parallel lists mAlphas and mWidths, and every
 * onDraw both paints the rings and advances them, spawning and trimming as it goes. start sets
 * mIsDiffuse so that onDraw keeps requesting frames. stop clears it and resets the lists to one
 * fresh ring. The overridden invalidate redraws only while the window has focus.
 */
package com.belrono.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belrono.mall.R;

import java.util.ArrayList;
import java.util.List;

public class DiffuseView extends View {

    // 扩散圆的颜色
    private int mColor = getResources().getColor(R.color.color4);
    private int mCoreColor = getResources().getColor(R.color.m2);


    // 中心圆的半径,单位 px
    private float mCoreRadius = 150;

    // 扩散的宽度,占比:1/mDiffuseWidth
    private int mDiffuseWidth = 3;

    private Paint mPaint;

    private Integer mMaxWidth = 255;
    private int mDiffuseSpeed = 5; // 扩散的速度

    private boolean mIsDiffuse = false; // 是否在扩散中

    /**
     * Index i of both lists describes one ring, so every add and remove touches both. They are
     * never empty: init and stop seed one ring, and onDraw trims only when at least ten exist.
     */
    private List<Integer> mAlphas = new ArrayList<>();
    private List<Integer> mWidths = new ArrayList<>();

    private Bitmap mBitmap; // 中心的图片

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DiffuseView,
                defStyleAttr, 0);
        // Every attribute falls back to the field's current default when absent.
        mColor = typedArray.getColor(R.styleable.DiffuseView_diffuse_color, mColor);
        mCoreColor = typedArray.getColor(R.styleable.DiffuseView_diffuse_coreColor, mCoreColor);
        mCoreRadius = typedArray.getFloat(R.styleable.DiffuseView_diffuse_coreRadius, mCoreRadius);
        mDiffuseWidth = typedArray.getInt(R.styleable.DiffuseView_diffuse_width, mDiffuseWidth);
        mMaxWidth = typedArray.getInt(R.styleable.DiffuseView_diffuse_maxWidth, mMaxWidth);
        mDiffuseSpeed = typedArray.getInt(R.styleable.DiffuseView_diffuse_speed, mDiffuseSpeed);

        int resourceId = typedArray.getResourceId(R.styleable.DiffuseView_diffuse_coreImage, -1);
        if (-1 != resourceId) {
            mBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        }

        typedArray.recycle();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mAlphas.add(255);
        mWidths.add(0);
    }

    @Override
    public void invalidate() {
        // Redraw requests are dropped while the window lacks focus, which pauses the frame loop
        // until onWindowFocusChanged requests a frame again.
        if (hasWindowFocus()) {
            super.invalidate();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        mPaint.setColor(mColor);

        // Every draw advances the rings, so any redraw moves them one step, not only animation
        // frames.
        for (int i = 0; i < mAlphas.size(); i++) {
            Integer alpha = mAlphas.get(i);
            mPaint.setAlpha(alpha);

            Integer width = mWidths.get(i);

            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mCoreRadius + width,
                    mPaint);


            // Alpha is floored at 1, so the alpha test always passes and only width stops a ring.
            // With speed 5 and max 255, step 51 takes alpha from 5 to 1 and width to 255, and the
            // ring then stays drawn faintly until it is trimmed.
            if (alpha > 0 && width < mMaxWidth) {
                mAlphas.set(i, alpha - mDiffuseSpeed > 0 ? alpha - mDiffuseSpeed : 1);
                mWidths.set(i, width + mDiffuseSpeed);
            }


        }

        // 最后一个扩散圆的宽度达到 mMaxWidth / mDiffuseWidth 时,加入一个新的扩散圆
        if (mWidths.get(mWidths.size() - 1) >= mMaxWidth / mDiffuseWidth) {
            // With the defaults the threshold is 255 / 3 = 85, reached after 17 steps of 5, so a
            // new ring starts every 17 frames. An mDiffuseWidth of 0 makes the division throw
            // ArithmeticException.
            mAlphas.add(255);
            mWidths.add(0);
        }

        // Trimming runs after spawning, so a tenth ring drops the oldest one at once and the count
        // returns to nine.
        if (mWidths.size() >= 10) {
            mWidths.remove(0);
            mAlphas.remove(0);
        }

        mPaint.setAlpha(255);// 恢复初始状态
        mPaint.setColor(mCoreColor);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mCoreRadius,
                mPaint);

        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, getWidth() / 2 - mBitmap.getWidth() / 2, getHeight() / 2
                    - mBitmap.getHeight() / 2, mPaint);
        }

        // Requesting the next frame from onDraw keeps the animation running; with the flag
        // cleared, the rings stay where they are until another redraw.
        if (mIsDiffuse) {
            invalidate();
        }
    }

    /**
     * 开始
     */
    public void start() {
        mIsDiffuse = true;
        invalidate();
    }

    /**
     * 停止
     */
    public void stop() {
        // Clearing the flag ends the frame loop, and reseeding the single starting ring makes the
        // next start begin from the core.
        mIsDiffuse = false;

        mWidths.clear();
        mAlphas.clear();

        mAlphas.add(255);
        mWidths.add(0);
        invalidate();
    }

    /**
     * @return 是否正在扩散
     */
    public boolean isDiffuse() {
        return mIsDiffuse;
    }

    /**
     * 设置扩散的颜色
     *
     * @param color
     */
    public void setColor(int color) {
        this.mColor = color;
    }

    /**
     * 设置核心的颜色
     *
     * @param coreColor
     */
    public void setCoreColor(int coreColor) {
        this.mCoreColor = coreColor;
    }

    /**
     * 设置核心的图片
     *
     * @param resourceId
     */
    public void setCoreImage(int resourceId) {
        this.mBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
    }

    /**
     * 设置核心半径
     *
     * @param radius
     */
    public void setCoreRadius(int radius) {
        this.mCoreRadius = radius;
    }

    /**
     * 扩散宽度
     *
     * @param diffuseWidth 新扩散圆在上一个扩散到 最大宽度/diffuseWidth 时出现
     */
    public void setDiffuseWidth(int diffuseWidth) {
        this.mDiffuseWidth = diffuseWidth;
    }

    /**
     * 外圈最大宽度
     *
     * @param maxWidth
     */
    public void setMaxWidth(int maxWidth) {
        this.mMaxWidth = maxWidth;
    }

    /**
     * 扩散速度
     *
     * @param diffuseSpeed
     */
    public void setDiffuseSpeed(int diffuseSpeed) {
        this.mDiffuseSpeed = diffuseSpeed;
    }
}
