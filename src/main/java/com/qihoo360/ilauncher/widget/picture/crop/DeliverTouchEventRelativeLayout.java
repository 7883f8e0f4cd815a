/*
 * Hands every touch event it receives to its first child when that child is a
 * GestureDetectImageView, and always returns true, so the rest of each gesture also comes to this
 * layout.
 */
package com.qihoo360.ilauncher.widget.picture.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 将Touch事件传达给ImageView
 */
public class DeliverTouchEventRelativeLayout extends RelativeLayout {

    public DeliverTouchEventRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        View view = getChildAt(0);
        if (view instanceof GestureDetectImageView) {
            ((GestureDetectImageView) view).onTouchEvent(event);
        }
        return true;
    }
}
