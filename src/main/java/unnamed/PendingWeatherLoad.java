/*
 * Deferred delivery of a weather result. It stores the values given by WeatherLoadCallback and,
 * when run, passes them to the refresh button's callback.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.components.AbsWeatherRefreshButton;

class PendingWeatherLoad implements Runnable {
    final WeatherCondition weather;
    final boolean forceRefresh;
    final int hour;
    final boolean fromCache;
    final WeatherLoadCallback owner;

    PendingWeatherLoad(WeatherLoadCallback owner,
            WeatherCondition weather ,boolean fromUserClick
            , int hour ,boolean fromCache) {
        this.owner=owner;
        this.weather=weather;
        // The fromUserClick argument is kept as forceRefresh, and the fourth argument is stored as
        // hour, where WeatherLoadCallback passes its error code.
        this.forceRefresh=fromUserClick;
        this.hour=hour;
        this.fromCache=fromCache;
    }

    @Override
    public void run() {
        AbsWeatherRefreshButton.getCallback(owner.button)
        .onResult(weather, forceRefresh, hour, fromCache);
    }
}
