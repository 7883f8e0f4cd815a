/*
 * Routes four broadcast actions to the weather service. The weather alarm reschedules; a
 * connectivity change with a live connection refreshes and retries; the realtime alarm posts a
 * retry message; a time change goes to TimeChangeHandler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import net.renrira.launcher.widget.clockweather.IntegrateWeatherService;

public class WeatherBroadcastReceiver extends BroadcastReceiver {
    final IntegrateWeatherService service;

    public WeatherBroadcastReceiver(IntegrateWeatherService weatherService) {
        this.service = weatherService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The first two actions must match exactly, while the last two compare ignoring case.
        if ("net.renrira.launcher.WEATHER.ALARM_REFRESH".equals(action)) {
            IntegrateWeatherService.rescheduleAlarm(this.service);
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            // The networkInfo extra may be missing, so a null or disconnected info skips all the
            // refresh work.
            NetworkInfo info = intent.getParcelableExtra("networkInfo");
            if (info != null && info.isConnected()) {
                // When a refresh is due the alarm is rescheduled; otherwise refreshIfNoData is
                // called instead.
                if (IntegrateWeatherService.isRefreshDue(this.service, context)) {
                    IntegrateWeatherService.rescheduleAlarm(this.service);
                } else {
                    IntegrateWeatherService.refreshIfNoData(this.service);
                }
                // Separate from the branch above: while canRetryRefresh allows it, the cities are
                // refreshed and the retry is counted. Once it refuses, the refreshing flag is
                // cleared.
                if (IntegrateWeatherService.canRetryRefresh(this.service, this.service)) {
                    IntegrateWeatherService.refreshCities(this.service);
                    IntegrateWeatherService.incrementRetryCount(this.service);
                } else {
                    IntegrateWeatherService.setRefreshing(this.service, false);
                }
            }
        } else if ("net.renrira.launcher.REALTIME.WEATHER.ALARM_REFRESH".equalsIgnoreCase(action)) {
            IntegrateWeatherService.postRetryMessage(this.service);
        } else if ("android.intent.action.TIME_SET".equalsIgnoreCase(action)) {
            TimeChangeHandler.handleTimeChange(this.service);
        }
    }
}
