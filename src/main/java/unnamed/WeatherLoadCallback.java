/*
 * Receives weather results for the refresh button. A missing result is replaced by the stored
 * weather for the city. The delivery is queued as a PendingWeatherLoad, which the animation end
 * posts, and the refreshing flag is cleared.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.components.AbsWeatherRefreshButton;

public class WeatherLoadCallback implements WeatherUpdateListener {
    final AbsWeatherRefreshButton button;
    final AreaInfo city;

    public WeatherLoadCallback(AbsWeatherRefreshButton button, AreaInfo city) {
        this.button=button;
        this.city=city;
    }
    @Override
    public void onStart(boolean fromUserClick) {}

    @Override
    public void onResult(WeatherCondition result, boolean fromUserClick,
            int error, boolean fromCache) {
        if(result==null) result = WeatherStorage.loadWeather( button.getContext(), city );
        // Nothing is queued when the button has no callback, since the task would call it when
        // run.
        if(AbsWeatherRefreshButton.getCallback(button) != null) AbsWeatherRefreshButton.getPendingTasks(button).add(
                new PendingWeatherLoad(this
                        , result
                        , fromUserClick
                        , error
                        , fromCache)
                );
        // Clearing the flag lets the next animation repeat clear the animation, whose end then
        // runs the queue.
        AbsWeatherRefreshButton.setRefreshingOf(button, false);
    }
}
