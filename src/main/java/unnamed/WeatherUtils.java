package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.ilauncher.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers of the clock-weather widget.
 */
public class WeatherUtils {

    /** A temperature in whole degrees as the device's locale writes numbers, with the degree sign. */
    public static String localize(String temperature) {
        try {
            return String.format(Locale.getDefault(), "%d\u00b0", Integer.parseInt(temperature.trim()));
        } catch (NumberFormatException e) {
            return temperature;
        }
    }

    /** True from 6:00 to 17:59. */
    public static boolean getDayFlag(int hour) {
        return hour >= 6 && hour < 18;
    }

    public static boolean isNight(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return !getDayFlag(c.get(Calendar.HOUR_OF_DAY));
    }

    /** The forecast for the day offset days after date, or null when the data holds none. */
    public static DailyForecast findForecast(WeatherData weather, Date date, int offset) {
        if (weather == null || weather.getForecasts() == null) {
            return null;
        }
        Calendar want = Calendar.getInstance();
        want.setTime(date);
        want.add(Calendar.DAY_OF_MONTH, offset);
        Calendar day = Calendar.getInstance();
        for (DailyForecast forecast : weather.getForecasts()) {
            day.setTime(forecast.getDate());
            if (day.get(Calendar.YEAR) == want.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == want.get(Calendar.DAY_OF_YEAR)) {
                return forecast;
            }
        }
        return null;
    }

    /** The coming days: the forecasts after today. */
    public static List<DailyForecast> getForecastList(WeatherData weather, List<DailyForecast> forecasts) {
        if (forecasts == null) {
            return null;
        }
        List<DailyForecast> coming = new ArrayList<DailyForecast>();
        for (int i = 1; i < 8; i++) {
            DailyForecast forecast = findForecast(weather, new Date(), i);
            if (forecast != null) {
                coming.add(forecast);
            }
        }
        return coming;
    }

    public static String formatTemperatureRange(String low, String high) {
        return low + "~" + high;
    }

    public static String getTemperatureText(DailyForecast forecast) {
        return TextUtils.isEmpty(forecast.getLowTemperature()) ? forecast.getHighTemperature()
                : formatTemperatureRange(forecast.getLowTemperature(), forecast.getHighTemperature());
    }

    public static String getWeatherText(Context context, int imageId) {
        String[] texts = context.getResources().getStringArray(R.array.clockweather_weather_texts);
        return imageId >= 0 && imageId < texts.length ? texts[imageId] : "";
    }

    /**
     * The key of a weather code's online icon (WidgetPicRequest fetches it and caches it under
     * .cache/weatherIcons), named like the bundled no-data icon; null when there is no code, then
     * the bundled icon is shown.
     */
    public static String getWeatherImageUrl(int imageId, boolean night) {
        return imageId < 0 ? null : "clockweather_w_" + imageId + "_3_" + (night ? 1 : 0);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static int getDefaultIconId() {
        return -1;
    }

    /**
     * The name of a week day, Sunday 0 to Saturday 6 (the strings clockweather_week0 to week6 run
     * on unbroken); the bundled no-data icon for the default icon id.
     */
    public static int getResourceId(Context context, int id) {
        return id < 0 ? R.drawable.clockweather_w_nodata_3_0 : R.string.clockweather_week0 + id;
    }
}
