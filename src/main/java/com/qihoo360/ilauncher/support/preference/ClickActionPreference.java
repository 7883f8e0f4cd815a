/*
 * A dialog preference that can skip its dialog: an XML flag, true by default, decides whether a
 * click opens the dialog or notifies the change listener at once, and a positive dialog button
 * also notifies it. The listener gets null for both preference and value, so it must act without
 * them.
 */
package com.qihoo360.ilauncher.support.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import unnamed.StyleableResources;

public class ClickActionPreference extends DialogPreference {

    private boolean useDefaultClick = true;

    public ClickActionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.ClickActionPreference, 0, 0);
            // Styleable index 0 holds the flag; when the attribute is absent the default gives
            // true.
            Boolean bool = array.getBoolean(0, Boolean.valueOf(true));
            if (bool != null) {
                useDefaultClick = bool.booleanValue();
            }
            array.recycle();
        }
    }

    @Override
    protected void onClick() {
        if (useDefaultClick) {
            super.onClick();
        } else {
            firePreferenceChange();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button notifies; negative or neutral buttons just close the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            firePreferenceChange();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void firePreferenceChange() {
        if (super.getOnPreferenceChangeListener() != null) {
            super.getOnPreferenceChangeListener().onPreferenceChange(null, null);
        }
    }

}
