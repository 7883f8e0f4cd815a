/*
 * Timeout action for a weather refresh: sends message 8 through the service's handler, then
 * finishes the refresh with a null city.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.IntegrateWeatherService;

public class WeatherTimeoutTask implements Runnable {
    final IntegrateWeatherService service;

    public WeatherTimeoutTask(IntegrateWeatherService weatherService) {
        this.service = weatherService;
    }

    @Override
    public void run() {
        IntegrateWeatherService.getHandler(this.service).sendEmptyMessage(8);
        IntegrateWeatherService.finishRefresh(this.service, (AreaInfo) null);
    }
}
