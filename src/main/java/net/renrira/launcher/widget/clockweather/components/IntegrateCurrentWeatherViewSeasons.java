/*
 * Seasonal variant of the clock-weather panel: it loads a font from the app's assets and, after
 * each date update, swaps the background drawable to match the season of the current month.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo360.ilauncher.R;

import java.util.Calendar;

public class IntegrateCurrentWeatherViewSeasons extends IntegrateCurrentWeatherView {
    /**
     * Starts at the fall drawable, so a first update from September to November sets nothing and
     * the layout's own background stays.
     */
    private int currentBackground = R.drawable.seasons_clockweather_bg_fall;

    public IntegrateCurrentWeatherViewSeasons(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getFontPath() {
        return "fonts/HelveticaNeueLTPro-Lt.ttf";
    }

    private void updateBackground(Calendar calendar) {
        // 1-based month number
        final int month = calendar.get(Calendar.MONTH) + 1;
        // Default kept for a month outside 1–12; e.g. January is MONTH 0, becomes 1 and picks
        // winter.
        int nextBackground = R.drawable.seasons_clockweather_bg_fall;
        switch (month) {
            case 1:
            case 2:
            case 12:
                nextBackground = R.drawable.seasons_clockweather_bg_winter;
                break;
            case 3:
            case 4:
            case 5:
                nextBackground = R.drawable.seasons_clockweather_bg_spring;
                break;
            case 6:
            case 7:
            case 8:
                nextBackground = R.drawable.seasons_clockweather_bg_summer;
                break;
            case 9:
            case 10:
            case 11:
                nextBackground = R.drawable.seasons_clockweather_bg_fall;
                break;
        }

        // setBackgroundResource is called only on a real change; padding is then reset to zero,
        // because setting a drawable background applies that drawable's padding to the view.
        if (nextBackground != currentBackground) {
            currentBackground = nextBackground;
            this.setBackgroundResource(currentBackground);
            this.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void updateDate() {
        super.updateDate();
        updateBackground(Calendar.getInstance());
    }
}
