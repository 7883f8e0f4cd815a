/*
 * Routes configuration changes by SDK level. Before FROYO, dispatch goes straight to
 * onConfigurationChanged, which only requests layout and invalidates, and only for views that
 * implement DragSupport, without calling the platform handler. From FROYO on, both methods defer
 * to the platform.
 */
package com.qihoo360.ilauncher.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import unnamed.DragSupport;
import unnamed.BuildInfo;

public class ImageView extends android.widget.ImageView {

    public ImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView(Context context) {
        super(context);
    }

    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {
        // BuildInfo.sdkVersion, not Build.VERSION directly, decides the path here.
        if (BuildInfo.sdkVersion < Build.VERSION_CODES.FROYO) {
            onConfigurationChanged(newConfig);
        } else
            super.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (BuildInfo.sdkVersion < Build.VERSION_CODES.FROYO) {
            // Views without DragSupport do nothing at all on older SDKs.
            if (this instanceof DragSupport) {
                requestLayout();
                invalidate();
            }
        } else
            super.onConfigurationChanged(newConfig);
    }
}
