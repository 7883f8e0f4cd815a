/*
 * Reloads only the city into the host, then posts message 2 for a city-only update.
 */
package unnamed;

class ClockRefreshTask implements Runnable {
	final ClockWeatherHost host;
	ClockRefreshTask(ClockWeatherHost updater) { host = updater; }
	public void run() {
		ClockWeatherHost.assignCity(host, host.fetchCity());
		host.postMessage(2);
	}
}
