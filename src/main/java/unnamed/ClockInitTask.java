package unnamed;

class ClockInitTask implements Runnable {
	final WeatherUpdater host;
	ClockInitTask(WeatherUpdater updater) { host = updater; }
	public void run() {
		// The skin id is loaded first, so message 3 can compare it with the skin shown.
		host.skinId = host.fetchSkinId();
		WeatherUpdater.setCity(host, host.fetchCity());
		host.forecast = host.fetchForecast();
		host.forecastDetail = host.fetchForecastDetail();
		host.postMessage(3);
	}
}
