/*
 * Realtime weather listener for the refresh button. It ignores the result, error and cache flags,
 * and on each result starts the button's locate task for its city.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.components.AbsWeatherRefreshButton;

public class RealtimeRefreshCallback implements RealtimeUpdateListener {

    final AbsWeatherRefreshButton button;
    final AreaInfo city;

    public RealtimeRefreshCallback(AbsWeatherRefreshButton button,
            AreaInfo city) {

        this.button=button;
        this.city=city;
    }

    @Override
    public void onStart(boolean fromUserClick) {}

    @Override
    public void onResult(CurrentWeather result, boolean fromUserClick,
            int error, boolean fromCache) {

        AbsWeatherRefreshButton.invokeLocateTask(button, city);
    }
}
