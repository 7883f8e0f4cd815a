package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Counts usage events (such as the skin a widget shows) in the launcher's preferences.
 */
public class EventLogger {

    public static void logEvent(Context context, String event) {
        String key = "event_count_" + event;
        long count = AppUtils.getPrefLong(context, key, 0L) + 1;
        AppUtils.putPrefLong(context, key, count);
        Log.i("WeatherWidget.EventLogger", event + " " + count);
    }
}
