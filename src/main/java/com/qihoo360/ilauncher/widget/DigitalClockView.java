/*
 * Clock placeholder that differs from ClockView only by reading the digital clock label from
 * resources.
 */
package com.qihoo360.ilauncher.widget;

import android.app.Activity;

import com.qihoo360.ilauncher.R;

public class DigitalClockView extends ClockView {
    public DigitalClockView(Activity activity) {
        super(activity);
    }

    public String getLabel() {
        return mContext.getString(R.string.ad_digital_clock_name);
    }
}
