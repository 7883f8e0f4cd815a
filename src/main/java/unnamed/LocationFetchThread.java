package unnamed;

class LocationFetchThread extends Thread {
	public LocationFetchThread(WeatherLocationFinder f, LocationCallback callback, CityDatabase weatherSource) {
		super();
		locator = f;
		this.callback = callback;
		this.weatherSource = weatherSource;
	}

	@Override
	public void run() {
		RawLocation location = null;
		int errorCode = 0;
		int attemptCount = 0;
		// Makes at most maxAttempts tries and stops early on a non-empty address.
		while (attemptCount < locator.maxAttempts) {
			location = null;
			try {
				location = locator.locationClient.getLocation(null);
				if (location != null && location.getAddress() != null && !(location.getAddress().equals(""))) {
					break; // This is a valid location result. break out of
					// retry loop
				}
				// Codes are set only on the last try: 8 for no result or an exception, 9 for a
				// null address, 10 for an empty one.
				if (attemptCount >= (locator.maxAttempts - 1)) {
					// Last retry failed -- set status so we update state
					// properly
					errorCode = (location == null) ? 8 : (location.getAddress() == null) ? 9 : 10;
				}
			} catch (Exception e) {
				if (attemptCount >= (locator.maxAttempts - 1)) {
					// Last retry failed -- set status so we update state
					// properly
					errorCode = 8;
				}
			}
			attemptCount++;
		}

		// Process results
		if (errorCode == 0) {
			// Reaching here means a usable address. 7 is reported when it matches no city.
			AreaInfo resolvedLocation = locator.resolveLocation(location, weatherSource);
			if (resolvedLocation == null) {
				callback.onError(7);
			} else {
				callback.onResult(resolvedLocation);
			}
		} else {
			callback.onError(errorCode);
		}
	}

	private CityDatabase weatherSource;
	private LocationCallback callback;
	final WeatherLocationFinder locator;
}
