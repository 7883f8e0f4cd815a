package com.qihoo360.launcher.view;

import android.content.Context;
import android.util.AttributeSet;

public class RelativeLayout extends android.widget.RelativeLayout {
    public RelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RelativeLayout(Context context) {
        super(context);
    }
}
