/*
 * A RelativeLayout whose drawableStateChanged override skips the parent's handling, so a pressed
 * or checked state change does not update its own drawables.
 */
package com.qihoo360.ilauncher.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RadioView extends RelativeLayout {

    public RadioView(Context context) {
        // Passes null attributes, so no XML attributes or style apply.
        this(context, null);
    }

    public RadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawableStateChanged() {
        // Drawable state changes are ignored.
    }

}
