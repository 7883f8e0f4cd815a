/*
 * Location callback for the weather service. A located city goes to onCityLocated; on an error it
 * either reports the missing network with message 5 or tries again through the service's location
 * finder.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.IntegrateWeatherService;

public class ServiceLocationCallback implements LocationCallback {
    final IntegrateWeatherService service;
    final CityDatabase database;

    public ServiceLocationCallback(IntegrateWeatherService weatherService, CityDatabase cityDatabase) {
        this.service = weatherService;
        this.database = cityDatabase;
    }

    @Override
    public void onResult(AreaInfo city) {
        IntegrateWeatherService.onCityLocated(this.service, city);
    }

    @Override
    public void onError(int errorCode) {
        // Without a network only message 5 is sent. With one, the finder starts again with the
        // same database and a ServiceResultCallback that wraps this callback.
        if (!AppUtils.isNetworkAvailable(IntegrateWeatherService.getAppContext(this.service))) {
            IntegrateWeatherService.getHandler(this.service).sendEmptyMessage(5);
        } else {
            IntegrateWeatherService.getLocationFinder(this.service).start(IntegrateWeatherService.getAppContext(this.service), this.database, new ServiceResultCallback(this));
        }
    }
}
