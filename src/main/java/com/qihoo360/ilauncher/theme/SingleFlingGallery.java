/*
 * Turns every fling, whatever its speed, into one simulated directional key press, so the
 * Gallery's key handling moves the selection by a single step. A swipe toward the left (end x
 * smaller than start x) maps to DPAD_RIGHT, the next item.
 */
package com.qihoo360.ilauncher.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

// This gallery class moves the selection by only one item for each fling.
public class SingleFlingGallery extends Gallery {
    public SingleFlingGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(
            MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode;
        if (e1.getX() > e2.getX()) {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        }
        onKeyDown(keyCode, null);
        return true;
    }
}
