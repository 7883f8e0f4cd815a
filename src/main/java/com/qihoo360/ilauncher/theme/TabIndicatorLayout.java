/*
 * Compares the width after each layout pass with the last width it reported, so the listener runs
 * once per real width change instead of on every layout.
 */
package com.qihoo360.ilauncher.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.SizeChangedListener;

// Notifies a listener when its width has changed after a layout pass.
public class TabIndicatorLayout extends LinearLayout {
    private int lastWidth;
    private SizeChangedListener sizeChangedListener;

    public TabIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabIndicatorLayout(Context context) {
        super(context);
    }

    public void setOnSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // lastWidth starts at 0, so the first layout with a nonzero width counts as a change; it
        // is updated only while a listener is set, so a listener attached later still hears the
        // next differing width.
        if (changed && getWidth() != lastWidth && sizeChangedListener != null) {
            lastWidth = getWidth();
            sizeChangedListener.onSizeChanged();
        }
    }
}
