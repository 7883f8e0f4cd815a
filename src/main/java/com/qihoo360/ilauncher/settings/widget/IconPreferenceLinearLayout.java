/*
 * A LinearLayout that ignores every background change made through setBackgroundColor,
 * setBackgroundDrawable or setBackgroundResource when it runs on the "mione_plus" device with
 * release 2.3.5. On other devices and releases the calls pass through unchanged.
 */
package com.qihoo360.ilauncher.settings.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IconPreferenceLinearLayout extends LinearLayout {

    public IconPreferenceLinearLayout(Context context) {
        super(context);
    }

    public IconPreferenceLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Only defers to LinearLayout; nothing extra happens after inflation.
        super.onFinishInflate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // The call is skipped only when both the device and the release match.
        if(!("mione_plus".equals(Build.DEVICE) && "2.3.5".equals(Build.VERSION.RELEASE)))
            super.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        if(!("mione_plus".equals(Build.DEVICE) && "2.3.5".equals(Build.VERSION.RELEASE)))
            super.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundResource(int resid) {
        if(!("mione_plus".equals(Build.DEVICE) && "2.3.5".equals(Build.VERSION.RELEASE)))
            super.setBackgroundResource(resid);
    }
    
    
}
