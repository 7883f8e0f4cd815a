/*
 * Saves the current skin id, reloads city, forecast and detail, then posts message 3, which
 * rebuilds the view only if the skin id differs from the one shown.
 */
package unnamed;

class ClockResumeTask implements Runnable {
	final ClockWeatherHost host;
	ClockResumeTask(ClockWeatherHost updater) { host = updater; }
	public void run() {
		host.saveSkin(host.skinId);
		ClockWeatherHost.assignCity(host, host.fetchCity());
		host.forecast = host.fetchForecast();
		host.forecastDetail = host.fetchForecastDetail();
		host.postMessage(3);
	}
}
