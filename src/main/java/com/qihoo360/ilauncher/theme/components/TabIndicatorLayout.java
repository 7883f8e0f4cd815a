/*
 * LinearLayout that calls its Refreshable listener after a layout pass changes its width, and
 * stores the tab count it is given.
 */
package com.qihoo360.ilauncher.theme.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.Refreshable;

public class TabIndicatorLayout extends LinearLayout {
    private int tabCount;
    private int lastWidth;
    private Refreshable sizeChangedListener;

    public TabIndicatorLayout(Context context, AttributeSet attrs) {
     super(context, attrs);
    }

    public TabIndicatorLayout(Context context) {
     super(context);
    }

    public void setOnSizeChangedListener(Refreshable listener){
        sizeChangedListener = listener;
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Refresh fires only when the layout changed and the width differs from the last one
        // reported. lastWidth is updated only while a listener is set, so a width change seen
        // before setOnSizeChangedListener is still reported on the next changed layout.
        if (changed) {
            int width = getWidth();
            if (width != lastWidth) {
                if (sizeChangedListener != null) {
                    lastWidth = width;
                    sizeChangedListener.refresh();
                }
            }
        } 
    }
    
    public void setTabCount(int tabCount) {
        this.tabCount = tabCount;
    }
}
