/*
 * Passes location results to the service held by a ServiceLocationCallback. A resolved AreaInfo
 * goes to onCityLocated, and an error code goes unchanged to dispatchWhat.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.IntegrateWeatherService;

class ServiceResultCallback implements LocationCallback {
		ServiceResultCallback(ServiceLocationCallback h) { serviceHolder=h; }
		final ServiceLocationCallback serviceHolder;
		@Override public void onResult(AreaInfo area) {
				IntegrateWeatherService.onCityLocated(serviceHolder.service, area);
			}
		@Override public void onError(int errorcode) {
				IntegrateWeatherService.dispatchWhat(serviceHolder.service, errorcode);
			}
	}
