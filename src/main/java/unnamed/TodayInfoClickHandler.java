package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.Settings;

/**
 * Taps on the clock-weather widget's today area: the time opens the clock's alarms, and a wrong
 * date opens the date settings.
 */
public class TodayInfoClickHandler {

    public static void handle(Context context) {
        context.startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
