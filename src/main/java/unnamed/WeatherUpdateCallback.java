/*
 * Listener for a forecast update of one city. When the update was forced it reports progress with
 * toasts. On success it clears stored weather data and saves the update time captured at
 * construction. If the city is still the current one, it then broadcasts a widget data refresh.
 */
package unnamed;

import android.content.Intent;

import com.qihoo360.ilauncher.R;

import net.renrira.launcher.widget.clockweather.IntegrateWeatherService;

public class WeatherUpdateCallback implements WeatherUpdateListener {
    final IntegrateWeatherService service;
    final long updateTime;
    final AreaInfo city;

    public WeatherUpdateCallback(IntegrateWeatherService weatherService, long time, AreaInfo areaInfo) {
        this.service = weatherService;
        this.updateTime = time;
        this.city = areaInfo;
    }

    @Override
    public void onStart(boolean forceUpdate) {
        // forceUpdate alone decides whether the updating toast is shown.
        if (forceUpdate) {
            AppUtils.showToast(IntegrateWeatherService.getAppContext(this.service), R.string.clockweather_weatherUpdating);
        }
    }

    @Override
    public void onResult(WeatherCondition condition, boolean failed, int errorCode, boolean forceUpdate) {
        // A null condition changes no stored data; forceUpdate gates any toast, and failed chooses the
        // errorCode message over the generic no-data one.
        if (condition == null) {
            if (forceUpdate) {
                if (failed) {
                    AppUtils.showToast(IntegrateWeatherService.getAppContext(this.service), errorCode);
                } else {
                    AppUtils.showToast(IntegrateWeatherService.getAppContext(this.service), R.string.clockweather_error_noWeatherData);
                }
            }
            return;
        }
        // Old data is cleared before the new time is written; the condition object itself is not
        // stored by this method.
        WeatherStorage.clearWeatherData(IntegrateWeatherService.getAppContext(this.service));
        // The time saved is the one given at construction, not the time the result arrived.
        WeatherStorage.setLastUpdateTime(IntegrateWeatherService.getAppContext(this.service), this.updateTime);
        if (forceUpdate) {
            AppUtils.showToast(IntegrateWeatherService.getAppContext(this.service), R.string.clockweather_weatherUpdated);
        }
        // The city is checked against storage when the result arrives, so a city switched during
        // the update gets no refresh broadcast; a null this.city would make equals throw.
        if (this.city.equals(WeatherStorage.getCurrentCity(IntegrateWeatherService.getAppContext(this.service)))) {
            Intent intent = new Intent("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH");
            IntegrateWeatherService.getAppContext(this.service).sendBroadcast(intent);
        }
    }
}
