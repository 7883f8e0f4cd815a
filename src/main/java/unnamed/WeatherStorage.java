package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * What the clock-weather widget keeps between runs, in its preferences file (AppUtils.getPrefFileName): the current city,
 * the city found by locating, each city's weather and realtime data (as JSON, keyed by city code),
 * the update times and each widget's cached content.
 */
public class WeatherStorage {
    private static final String TAG = "WeatherWidget.WeatherStorage";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(AppUtils.getPrefFileName(context), Context.MODE_PRIVATE);
    }

    public static SharedPreferences loadSettings(Context context) {
        return prefs(context);
    }

    /** True once the user has chosen a city by hand, so locating must not replace it. */
    public static boolean isCityFixed(Context context) {
        return prefs(context).getBoolean("city_fixed", false);
    }

    public static AreaInfo getCurrentCity(Context context) {
        return AreaInfo.fromString(prefs(context).getString("current_city", null));
    }

    public static void setCurrentCity(Context context, AreaInfo city) {
        prefs(context).edit().putString("current_city", city == null ? null : city.toString()).commit();
    }

    public static void saveLocatedCity(Context context, AreaInfo city) {
        prefs(context).edit().putString("located_city", city == null ? null : city.toString()).commit();
    }

    /** The cities whose weather is kept up to date: the current city, then the located one. */
    public static List<AreaInfo> getCities(Context context) {
        List<AreaInfo> cities = new ArrayList<AreaInfo>();
        AreaInfo current = getCurrentCity(context);
        if (current != null) {
            cities.add(current);
        }
        AreaInfo located = AreaInfo.fromString(prefs(context).getString("located_city", null));
        if (located != null && !cities.contains(located)) {
            cities.add(located);
        }
        return cities;
    }

    /** Null when no update was recorded (or it was reset to 0). */
    public static Date getLastUpdateTime(Context context) {
        long time = prefs(context).getLong("last_update", 0L);
        return time == 0L ? null : new Date(time);
    }

    public static void setLastUpdateTime(Context context, long time) {
        prefs(context).edit().putLong("last_update", time).commit();
    }

    public static void saveRealtimeUpdateTime(Context context, long time) {
        prefs(context).edit().putLong("realtime_update", time).commit();
    }

    /** Whether weather is stored for the current city. */
    public static boolean hasWeatherData(Context context) {
        AreaInfo city = getCurrentCity(context);
        return city != null && prefs(context).contains("weather_" + city.getDistrict());
    }

    /** The stored weather of the area's city code, or null. */
    public static WeatherCondition loadWeather(Context context, AreaInfo area) {
        if (area == null || area.getDistrict() == null) {
            return null;
        }
        String json = prefs(context).getString("weather_" + area.getDistrict(), null);
        if (json == null) {
            return null;
        }
        try {
            return WeatherCondition.fromJson(new JSONObject(json));
        } catch (Exception e) {
            Log.e(TAG, "stored weather unreadable", e);
            return null;
        }
    }

    public static void saveWeather(Context context, WeatherCondition weather) {
        if (weather == null || weather.getArea() == null) {
            return;
        }
        try {
            prefs(context).edit().putString("weather_" + weather.getArea().getDistrict(),
                    weather.toJson().toString()).commit();
        } catch (WeatherException e) {
            Log.e(TAG, "weather not saved", e);
        }
    }

    /** Fills what the fresh data lacks (earlier periods of today, other days) from the stored data. */
    public static WeatherCondition mergeWithStoredWeather(Context context, AreaInfo area, WeatherCondition fresh) {
        WeatherCondition stored = loadWeather(context, area);
        if (stored != null) {
            fresh.merge(stored);
        }
        return fresh;
    }

    public static void saveRealtimeWeather(Context context, AreaInfo area, String json) {
        prefs(context).edit().putString("realtime_" + area.getDistrict(), json).commit();
    }

    public static String loadRealtimeWeather(Context context, AreaInfo area) {
        return area == null ? null : prefs(context).getString("realtime_" + area.getDistrict(), null);
    }

    /** The skin a widget shows; the default skin until one is chosen. */
    public static String getSkin(Context context, long widgetId) {
        return prefs(context).getString("skin_" + widgetId, "clockweather_skin_id_default");
    }

    public static void setSkin(Context context, long widgetId, String skinId) {
        prefs(context).edit().putString("skin_" + widgetId, skinId).commit();
    }

    /** The content a widget cached for itself. */
    public static String loadCache(Context context, long widgetId) {
        return prefs(context).getString("cache_" + widgetId, null);
    }

    public static void saveCache(Context context, long widgetId, String data) {
        prefs(context).edit().putString("cache_" + widgetId, data).commit();
    }

    /** Drops every widget's cached content, so widgets build it again from the new weather. */
    public static void clearWeatherData(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : prefs(context).getAll().keySet()) {
            if (key.startsWith("cache_")) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /** The cities chosen lately, oldest first; at most four are kept. */
    public static List<AreaInfo> getRecentCities(Context context) {
        List<AreaInfo> cities = new ArrayList<AreaInfo>();
        String stored = prefs(context).getString("recent_cities", "");
        for (String item : stored.split("\\|")) {
            AreaInfo city = AreaInfo.fromString(item);
            if (city != null) {
                cities.add(city);
            }
        }
        return cities;
    }

    /** Records the chosen city as the newest recent city and returns the recent cities. */
    public static List<AreaInfo> getHotCities(Context context, AreaInfo chosen) {
        List<AreaInfo> cities = getRecentCities(context);
        if (chosen != null) {
            cities.remove(chosen);
            cities.add(chosen);
            while (cities.size() > 4) {
                cities.remove(0);
            }
            StringBuilder stored = new StringBuilder();
            for (AreaInfo city : cities) {
                stored.append(stored.length() > 0 ? "|" : "").append(city);
            }
            prefs(context).edit().putString("recent_cities", stored.toString()).commit();
        }
        return cities;
    }
}
