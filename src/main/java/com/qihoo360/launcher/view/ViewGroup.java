package com.qihoo360.launcher.view;

import android.content.Context;
import android.util.AttributeSet;

public abstract class ViewGroup extends android.view.ViewGroup {
    public ViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public ViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ViewGroup(Context context) {
        super(context);
    }
}
