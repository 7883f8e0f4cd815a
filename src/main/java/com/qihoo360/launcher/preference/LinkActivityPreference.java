package com.qihoo360.launcher.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An entry that opens the activity of its intent (given in the preference XML).
 */
public class LinkActivityPreference extends Preference {

    public LinkActivityPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkActivityPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
