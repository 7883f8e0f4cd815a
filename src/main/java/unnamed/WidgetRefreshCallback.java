/*
 * Listener for a realtime weather update of one city. A null result marks the service as
 * refreshing and resets its retry count to 0. A real result broadcasts a widget data refresh if
 * the city is still current, then clears the refreshing flag.
 */
package unnamed;

import android.content.Intent;

import net.renrira.launcher.widget.clockweather.IntegrateWeatherService;

public class WidgetRefreshCallback implements RealtimeUpdateListener {
    final IntegrateWeatherService service;
    final AreaInfo city;

    public WidgetRefreshCallback(IntegrateWeatherService weatherService, AreaInfo areaInfo) {
        this.service = weatherService;
        this.city = areaInfo;
    }

    @Override
    public void onStart(boolean forceUpdate) {
    }

    @Override
    public void onResult(CurrentWeather weather, boolean failed, int errorCode, boolean forceUpdate) {
        if (weather == null) {
            IntegrateWeatherService.setRefreshing(this.service, true);
            IntegrateWeatherService.setRetryCount(this.service, 0);
            return;
        }
        // Same current-city check as WeatherUpdateCallback; the refreshing flag is cleared whether
        // or not the broadcast is sent.
        if (this.city.equals(WeatherStorage.getCurrentCity(IntegrateWeatherService.getAppContext(this.service)))) {
            Intent intent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
            IntegrateWeatherService.getAppContext(this.service).sendBroadcast(intent);
        }
        IntegrateWeatherService.setRefreshing(this.service, false);
    }
}
