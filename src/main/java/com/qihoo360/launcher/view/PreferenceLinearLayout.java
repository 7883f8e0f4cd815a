/*
 * LinearLayout for preference screens that sets its background to the preference window colour
 * after inflation and ignores later colour changes. On one device and release,
 * setBackgroundResource and setBackgroundDrawable install the preference list selector instead,
 * and they do nothing elsewhere.
 */
package com.qihoo360.launcher.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import unnamed.ColorRes;
import unnamed.DrawableResources;

public class PreferenceLinearLayout extends android.widget.LinearLayout {

    public PreferenceLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Goes through super.setBackgroundDrawable, since this class's setBackgroundColor and
        // setBackgroundDrawable overrides do not apply the colour.
        super.setBackgroundDrawable(new ColorDrawable(getResources().getColor(ColorRes.preference_window_bg)));
    }

    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    public void setBackgroundResource(int resid) {
        // The selector is applied only when both the device name and the release match; the passed
        // resource id is ignored either way.
        if ("mione_plus".equals(Build.DEVICE) && "2.3.5".equals(Build.VERSION.RELEASE)) {
            super.setBackgroundResource(DrawableResources.preference_list_selector);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // Same check; the passed drawable is always ignored and replaced by the selector drawable.
        if ("mione_plus".equals(Build.DEVICE) && "2.3.5".equals(Build.VERSION.RELEASE)) {
            super.setBackgroundDrawable(getContext().getResources().getDrawable(
                    DrawableResources.preference_list_selector));
        }
    }
}
