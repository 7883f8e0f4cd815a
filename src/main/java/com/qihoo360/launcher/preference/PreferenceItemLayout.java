/*
 * Row layout for a Preference, whose onBindView sets its icon and its new marker. After inflation
 * it looks up the icon and marker views and sets a fixed background colour. Its background setters
 * are emptied so later calls cannot replace that colour, and onLayout pins the marker to the
 * top-right corner.
 */
package com.qihoo360.launcher.preference;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.launcher.view.LinearLayout;

import unnamed.ColorRes;
import unnamed.NewStatusView;
import unnamed.ViewIds;

public class PreferenceItemLayout extends LinearLayout implements NewStatusView {
    private ImageView icon;
    private ImageView newTip;

    public PreferenceItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceItemLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist in the inflated layout, because setIcon and setNewStatus use these
        // views without null checks.
        icon = (ImageView) findViewById(ViewIds.preference_icon);
        newTip = (ImageView) findViewById(ViewIds.preference_new_tip);
        // Goes through super.setBackgroundDrawable, since this class's own background setters do
        // nothing.
        super.setBackgroundDrawable(new ColorDrawable(getResources().getColor(ColorRes.preference_window_bg)));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // After normal layout the marker is moved to the top-right corner at its measured size,
        // e.g. a 20x20 marker in a 300-wide row sits at (280, 0) to (300, 20).
        super.onLayout(changed, l, t, r, b);
        if (newTip != null) {
            int width = getMeasuredWidth();
            int newWidth = newTip.getMeasuredWidth();
            int newHeight = newTip.getMeasuredHeight();

            newTip.layout(width - newWidth, 0, width, newHeight);
        }
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        // A null drawable hides the icon with GONE, so it takes no space in the row.
        icon.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setNewStatus(boolean newStatus) {
        newTip.setVisibility(newStatus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    public void setBackgroundResource(int resid) {

    }

    @Override
    public void setBackgroundDrawable(Drawable d) {

    }
}
