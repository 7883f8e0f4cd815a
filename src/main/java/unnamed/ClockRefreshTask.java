package unnamed;

/**
 * Reloads only the city, then posts 2 so the handler pushes it without rebuilding.
 */
class ClockRefreshTask implements Runnable {
	final WeatherUpdater host;
	ClockRefreshTask(WeatherUpdater updater) { host = updater; }
	public void run() {
		WeatherUpdater.setCity(host, host.fetchCity());
		host.postMessage(2);
	}
}
