package com.qihoo360.launcher.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RelativeLayout base of the launcher's own views, beside this package's FrameLayout and
 * LinearLayout.
 */
public class RelativeLayout extends android.widget.RelativeLayout {

    public RelativeLayout(Context context) {
        super(context);
    }

    public RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
