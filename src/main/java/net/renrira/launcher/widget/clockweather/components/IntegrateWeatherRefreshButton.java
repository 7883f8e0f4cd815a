/*
 * Adds nothing beyond the two-argument constructor that layout inflation calls, so all behavior
 * comes from AbsWeatherRefreshButton.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Integrate widget style refresh button
 */
public class IntegrateWeatherRefreshButton extends AbsWeatherRefreshButton {
    public IntegrateWeatherRefreshButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
