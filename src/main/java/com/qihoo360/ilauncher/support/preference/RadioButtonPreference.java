/*
 * A plain check-box preference; RadioButtonPreferenceCategory requires every child to be this
 * type.
 */
package com.qihoo360.ilauncher.support.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

public class RadioButtonPreference extends CheckBoxPreference {
    public RadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
