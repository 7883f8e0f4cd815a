/*
 * Initial load: reads skin id, city, forecast and forecast detail into the host, then posts
 * message 3 so the handler builds the skin view.
 */
package unnamed;

class ClockInitTask implements Runnable {
	final ClockWeatherHost host;
	ClockInitTask(ClockWeatherHost updater) { host = updater; }
	public void run() {
		host.skinId = host.fetchSkinId();
		ClockWeatherHost.assignCity(host, host.fetchCity());
		host.forecast = host.fetchForecast();
		host.forecastDetail = host.fetchForecastDetail();
		host.postMessage(3);
	}
}
