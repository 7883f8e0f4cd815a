/*
 * A TextView that draws its text rotated 90 degrees counter-clockwise unless its mode flag is 1.
 * The flag starts from a styled attribute and is reset on each configuration change. Measuring
 * swaps width and height around the normal pass, and drawing rotates the canvas to match.
 */
package com.qihoo360.ilauncher.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import unnamed.LauncherUtils;
import unnamed.CellLayoutHost;
import unnamed.StyleableResources;

/**
 * TextView that draws its text rotated by -90 degrees unless it is in horizontal mode.
 */
public class VerticalTextView extends TextView implements CellLayoutHost {

    /**
     * 1 means normal text, any other value means rotated text.
     */
    private int horizontal;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.MoveToHomeBar, 0, 0);
        // Index 0 of the MoveToHomeBar attributes, defaulting to 1, so the view starts unrotated
        // when the attribute is absent.
        horizontal = array.getInt(0, 1);
        array.recycle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait gives normal text and any other orientation gives rotated text, overriding the
        // XML value.
        horizontal = LauncherUtils.isPortraitConfig(newConfig) ? 1 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (horizontal == 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Swapped specs lay the text out along the view's height, e.g. a 100x40 slot measures
            // as 40x100.
            int w = heightMeasureSpec;
            int h = widthMeasureSpec;
            super.onMeasure(w, h);
            // The result is swapped back so the parent sees the rotated size.
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (horizontal == 1) {
            super.onDraw(canvas);
        } else {
            // 支持自定义控件文字的纵向显示
            final int height = getHeight();
            final TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();
            canvas.save();

            // Moving to the bottom edge and then rotating makes the text run from bottom to top.
            canvas.translate(0, height);
            canvas.rotate(-90);

            // The paddings apply in the rotated frame, so the left padding ends up along the
            // bottom edge.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());

            getLayout().draw(canvas);
            canvas.restore();
        }
    }

}
