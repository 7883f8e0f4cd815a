package unnamed;

import net.renrira.launcher.widget.clockweather.IntegrateWeatherService;

/**
 * Forwards results and error codes to the held service. Under LocationFetchThread it runs on that
 * thread.
 */
class ServiceResultCallback implements LocationCallback {
		ServiceResultCallback(ServiceHolder h) { serviceHolder=h; }
		final ServiceHolder serviceHolder;
		@Override public void onResult(AreaInfo area) {
				IntegrateWeatherService.saveCity(serviceHolder.service, area);
			}
		@Override public void onError(int errorcode) {
				IntegrateWeatherService.handleStatus(serviceHolder.service, errorcode);
			}
	}
