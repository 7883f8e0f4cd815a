/*
 * Background task that stores a city as the current one and reschedules the service's refresh
 * alarm. When the city differs from the stored one, it first resets the last update time.
 */
package unnamed;

import android.os.Process;

import net.renrira.launcher.widget.clockweather.IntegrateWeatherService;

public class CityWeatherLoadTask implements Runnable {
    final IntegrateWeatherService service;
    final AreaInfo city;

    public CityWeatherLoadTask(IntegrateWeatherService weatherService, AreaInfo areaInfo) {
        this.service = weatherService;
        this.city = areaInfo;
    }

    @Override
    public void run() {
        // The lowest thread priority keeps this storage work from competing with more urgent
        // threads.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        AreaInfo currentCity = WeatherStorage.getCurrentCity(IntegrateWeatherService.getAppContext(this.service));
        // A different city invalidates the last update time
        if (currentCity == null || !currentCity.equals(this.city)) {
            WeatherStorage.setLastUpdateTime(IntegrateWeatherService.getAppContext(this.service), 0L);
        }
        WeatherStorage.setCurrentCity(IntegrateWeatherService.getAppContext(this.service), this.city);
        // Runs after the city and time are written, so anything it reads from storage already sees
        // them.
        IntegrateWeatherService.rescheduleAlarm(this.service);
    }
}
