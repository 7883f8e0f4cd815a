package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import net.renrira.launcher.widget.clockweather.IntegrateWeatherService;

/**
 * Keeps the weather refresh alarm in step with the clock: a time change sets the alarm again from
 * the stored last update time, and the service cancels it when it goes away.
 */
public class TimeChangeHandler {

    public static void handleTimeChange(IntegrateWeatherService service) {
        IntegrateWeatherService.rescheduleAlarm(service);
    }

    public static void unregister(Context context) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent("net.renrira.launcher.WEATHER.ALARM_REFRESH"), 0);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
    }
}
