/*
 * Clock placeholder that differs from ClockView only by reading the analog clock label from
 * resources.
 */
package com.qihoo360.ilauncher.widget;

import android.app.Activity;

import com.qihoo360.ilauncher.R;

public class AnalogClockView extends ClockView {
    public AnalogClockView(Activity activity) {
        super(activity);
    }

    public String getLabel() {
        return mContext.getString(R.string.ad_analog_clock_name);
    }
}
