package com.qihoo360.launcher.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The check box entry of the launcher's settings screens.
 */
public class CheckBoxPreference extends android.preference.CheckBoxPreference {

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
