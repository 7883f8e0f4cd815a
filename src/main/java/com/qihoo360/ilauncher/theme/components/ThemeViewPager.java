/*
 * Subclasses the support-library ViewPager, passing both standard view constructors straight to
 * it; its private boolean field starts false.
 */
package com.qihoo360.ilauncher.theme.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ThemeViewPager extends ViewPager {

    private boolean enabled = false;

    public ThemeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeViewPager(Context context) {
        super(context);
    }

}
