/*
 * Wraps a FadeImageView found after inflation and exposes it as a LayoutItem for ThemeRow.
 * setImage and setImageD forward a bitmap or drawable to that view and are ignored until
 * onFinishInflate has set ready. The LayoutItem methods delegate to the view's own measure, layout
 * and padding getters.
 */
package com.qihoo360.ilauncher.theme.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.qihoo360.launcher.view.RelativeLayout;

import unnamed.LayoutItem;
import unnamed.ResourceIds;

public class ThemeSubjectOverviewIcon extends RelativeLayout implements LayoutItem {

    private FadeImageView image;
    /**
     * Set once the image view is found; it keeps the image setters from acting before inflation.
     */
    private boolean ready;

    public ThemeSubjectOverviewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ThemeSubjectOverviewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeSubjectOverviewIcon(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        image = (FadeImageView) findViewById(ResourceIds.image);
        ready = true;
    }

    public void setImage(Bitmap bitmap) {
        if (ready) {
            image.setImage(bitmap);
        }
    }

    public void setImageD(Drawable drawable) {
        if (ready) {
            image.setImageD(drawable);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Taps on the image report to the same listener; this needs inflation to have finished,
        // because the image view is looked up then.
        image.setOnClickListener(l);
    }

    @Override
    public void measureItem(int childWidthSpec, int childHeightSpec) {
        // ThemeRow passes exact specs here, so the icon takes the shared item width and height.
        measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public int measuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int measuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void layoutItem(int childLeft, int childTop, int childRight, int childBottom) {
        layout(childLeft, childTop, childRight, childBottom);
    }

    @Override
    public int leftPadding() {
        return getPaddingLeft();
    }

    @Override
    public int rightPadding() {
        return getPaddingRight();
    }

    @Override
    public int topPadding() {
        return getPaddingTop();
    }

    @Override
    public int bottomPadding() {
        return getPaddingBottom();
    }
}
