/*
 * Reloads city, forecast and detail but not the skin, then posts message 0 for a full refresh of
 * the existing view.
 */
package unnamed;

class ClockUpdateTask implements Runnable {
	final ClockWeatherHost host;
	ClockUpdateTask(ClockWeatherHost updater) { host = updater; }
	public void run() {
		ClockWeatherHost.assignCity(host, host.fetchCity());
		host.forecast = host.fetchForecast();
		host.forecastDetail = host.fetchForecastDetail();
		host.postMessage(0);
	}
}
