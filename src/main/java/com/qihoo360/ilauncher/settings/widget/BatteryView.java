/*
 * Draws a battery gauge with several layers: a fill drawable whose top edge drops as the level
 * falls, an indicator drawable pinned to that edge, and a centred label with a drop shadow. Under
 * the label it draws either a charging icon or the level as "N%" text, and an optional overlay
 * goes on top. The constructor reads the styled attributes into the paints, offsets and drawables
 * once. updateBattery stores the state, picks a drawable set, recomputes the fill rectangle and
 * schedules a redraw. onLayout calls it again with the stored values so the rectangle follows the
 * real size, and onDraw only paints from these fields.
 */
package com.qihoo360.ilauncher.settings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AttributeIds;
import unnamed.BatteryStateListener;

public class BatteryView extends View {

    private int level;
    private boolean charging;

    final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    final TextPaint percentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    final TextPaint shadowPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The fill rectangle, computed in updateBattery. mDrawableBound starts as a copy of it, and
     * onDraw then shrinks that copy to the indicator's intrinsic size.
     */
    private Rect mBody = new Rect();
    private Rect mDrawableBound = new Rect();

    private Paint mPGradientsPaint = new Paint();

    private String label; // 记录下来,onDraw时才绘制文本
    private int mLeftOffset = 0;
    private int mTopOffset = 0;
    private int mRightInset = 0;
    private int mBottomInset = 0;

    private int mIconWidth;
    private int mIconHeight;
    private int mIconOffsetY;

    private Drawable mChargingBattery = null;

    /**
     * Levels above this use the full drawables, and levels below it but above 5 use the medium
     * ones.
     */
    private int mLevelThreshold = 0;
    private Drawable mMediumDrawable = null;
    private Drawable mFullDrawable = null;
    private Drawable mBatteryDrawable = null;

    private Drawable mIndicatorofFull = null;
    private Drawable mIndicatorofMedium = null;
    private Drawable mIndicatorDrawable = null;

    private int labelTop = 0;
    private int percentGap;
    private int shadowX;
    private int shadowY;

    private Drawable mOverlayDrawable;
    private BatteryStateListener mStateChangedListener;

    public BatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final float density = getResources().getDisplayMetrics().density;
        labelPaint.density = density;

        // The indices come from the AttributeIds.BatteryView styleable array. Only the indices
        // handled below are read; any other goes to default and is ignored.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                AttributeIds.BatteryView, 0, 0);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            final int attr = a.getIndex(i);

            switch (attr) {
                case 0:
                    label = a.getString(attr);
                    break;
                case 1:
                    labelPaint.setColor(a.getColor(attr, Color.rgb(0, 0, 0)));
                    break;
                case 2:
                    labelPaint.setTextSize(a.getDimensionPixelSize(attr, 0));
                    break;
                case 3:
                    labelTop = a.getDimensionPixelSize(attr, 0);
                    break;
                case 12:
                    percentGap = a.getDimensionPixelSize(attr, 0);
                    break;
                case 8:
                    percentPaint.setTextSize(a.getDimensionPixelSize(attr, 0));
                    break;
                case 11:
                    percentPaint.setColor(a.getColor(attr, Color.rgb(0, 0, 0)));
                    break;
                case 14:
                    shadowX = a.getDimensionPixelSize(attr, 0);
                    break;
                case 15:
                    shadowY = a.getDimensionPixelSize(attr, 0);
                    break;
                case 16:
                    shadowPaint.setColor(a.getColor(attr, Color.GRAY));
                    break;
                case 17:
                    mLeftOffset = a.getDimensionPixelSize(attr, 0);
                    break;
                case 18:
                    mTopOffset = a.getDimensionPixelSize(attr, 0);
                    break;
                case 19:
                    mRightInset = a.getDimensionPixelSize(attr, 0);
                    break;
                case 20:
                    mBottomInset = a.getDimensionPixelSize(attr, 0);
                    break;
                case 21:
                    mChargingBattery = a.getDrawable(attr);
                    break;
                case 22:
                    mIconWidth = a.getDimensionPixelSize(attr, 0);
                    break;
                case 23:
                    mIconHeight = a.getDimensionPixelSize(attr, 0);
                    break;
                case 24:
                    mIconOffsetY = a.getDimensionPixelSize(attr, 0);
                    break;
                case 13:
                    // The 15 applies only when the attribute is present but gives no integer. When
                    // the attribute is absent the field keeps 0, so any level above 0 selects the
                    // full drawables.
                    mLevelThreshold = a.getInt(attr, 15);
                    break;
                case 5:
                    mMediumDrawable = a.getDrawable(attr);
                    break;
                case 4:
                    mFullDrawable = a.getDrawable(attr);
                    break;
                case 25:
                    mOverlayDrawable = a.getDrawable(attr);
                    break;
                case 7:
                    mIndicatorofMedium = a.getDrawable(attr);
                    break;
                case 6:
                    mIndicatorofFull = a.getDrawable(attr);
                    break;
                default:
                    break;
            }
        }
        a.recycle();

        mPGradientsPaint.setStrokeWidth(20);
        mPGradientsPaint.setStyle(Paint.Style.FILL);
        mPGradientsPaint.setAntiAlias(true);

        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setStateChangedListener(BatteryStateListener stateChangedListener) {
        this.mStateChangedListener = stateChangedListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before the first layout, getWidth and getHeight are 0. The rectangle from any earlier
        // updateBattery call is therefore redone here with the stored charging state and level.
        updateBattery(charging, level);
    }

    public void updateBattery(boolean charging, int level) {
        this.charging = charging;
        this.level = level;

        // A level equal to mLevelThreshold, or at or below 5, matches neither branch and keeps the
        // previous drawables without telling the listener. The listener gets 2 for the full set
        // and 1 for the medium set on every matching call, even when nothing changed.
        if (level > mLevelThreshold) {
            mBatteryDrawable = mFullDrawable;
            if (mStateChangedListener != null) {
                mStateChangedListener.onStateChanged(2);
            }
            mIndicatorDrawable = mIndicatorofFull;
        } else if (level < mLevelThreshold && level > 5) {
            mBatteryDrawable = mMediumDrawable;
            if (mStateChangedListener != null) {
                mStateChangedListener.onStateChanged(1);
            }
            mIndicatorDrawable = mIndicatorofMedium;
        }
        // The vertical travel of the fill's top edge, between the top offset and the bottom inset,
        // both net of padding. With height 100, mTopOffset 10 and no padding or insets, the range
        // is 90. Level 50 then gives top = 90 * 50 / 100 + 10 = 55, level 100 gives 10 and level 0
        // gives 100.
        float range = getHeight() - mBottomInset - getPaddingBottom() - mTopOffset - getPaddingTop();
        mBody.top = (int) (range * (100 - level) / 100.0F + mTopOffset + getPaddingTop());
        mBody.left = mLeftOffset + getPaddingLeft();
        mBody.right = getWidth() - mRightInset;
        mBody.bottom = getHeight() - mBottomInset;

        mDrawableBound.top = mBody.top;
        mDrawableBound.left = mBody.left;
        mDrawableBound.right = mBody.right;
        mDrawableBound.bottom = mBody.bottom;

        // postInvalidate lets updateBattery be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        // Paint order is fill, indicator, label, charging icon or percent text, then overlay, so
        // each later layer covers the earlier ones.
        if (mBatteryDrawable != null) {
            mBatteryDrawable.setBounds(mBody);
            mBatteryDrawable.draw(canvas);
        }

        if (mIndicatorDrawable != null) {
            // The indicator keeps the fill's top-left corner but takes its own intrinsic size, so
            // it sits on the fill's top edge.
            mDrawableBound.right = mDrawableBound.left + mIndicatorDrawable.getIntrinsicWidth();
            mDrawableBound.bottom = mDrawableBound.top + mIndicatorDrawable.getIntrinsicHeight();
            mIndicatorDrawable.setBounds(mDrawableBound);
            mIndicatorDrawable.draw(canvas);
        }

        float textWidth = labelPaint.measureText(label);
        float startX = (getWidth() - textWidth) / 2;

        // This holds the whole shadow colour, not just alpha. It is read first because set copies
        // every attribute of labelPaint, colour included, and the shadow colour is put back right
        // after.
        int alpha = shadowPaint.getColor();
        // 阴影效果
        shadowPaint.set(labelPaint);
        shadowPaint.setColor(alpha);

        canvas.drawText(label, startX + shadowX, labelTop + shadowY, shadowPaint);
        canvas.drawText(label, startX, labelTop, labelPaint);

        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();

        if (charging) {
            // Places the icon one label line height (descent minus ascent) below the label
            // baseline at labelTop, moved by mIconOffsetY.
            final int y = (int) (labelTop + fontMetrics.descent - fontMetrics.ascent + mIconOffsetY);
            // If either configured icon dimension is 0, the drawable's intrinsic size is used
            // instead. Both cases centre the icon horizontally.
            if (mIconWidth == 0 || mIconHeight == 0) {
                final int x = (getWidth() - mChargingBattery.getIntrinsicWidth()) / 2;
                mChargingBattery.setBounds(x, y, x + mChargingBattery.getIntrinsicWidth(), y
                        + mChargingBattery.getIntrinsicHeight());
                mChargingBattery.draw(canvas);
            } else {
                final int x = (getWidth() - mIconWidth) / 2;
                mChargingBattery.setBounds(x, y, x + mIconWidth, y + mIconHeight);
                mChargingBattery.draw(canvas);
            }
        } else {
            String percent = level + "%";
            float percentW = percentPaint.measureText(percent);
            float percentX = (getWidth() - percentW) / 2;

            // Uses the same copy-then-restore as the label, so the shadow gets the percent text
            // size with the shadow colour. The percent baseline sits one label line below
            // labelTop, plus percentGap.
            shadowPaint.set(percentPaint);
            shadowPaint.setColor(alpha);

            canvas.drawText(percent, shadowX + percentX, labelTop + fontMetrics.descent
                    - fontMetrics.ascent + percentGap + shadowY, shadowPaint);
            canvas.drawText(percent, percentX, labelTop + fontMetrics.descent - fontMetrics.ascent
                    + percentGap, percentPaint);
        }

        if (mOverlayDrawable != null) {
            // The overlay spans the full view bounds and ignores padding and insets.
            mOverlayDrawable.setBounds(0, 0, getWidth(), getHeight());
            mOverlayDrawable.draw(canvas);
        }

        canvas.restore();
    }

}
