/*
 * Finds the device location on a background thread and maps the returned address to an AreaInfo
 * from a city database. startLookup starts a LocationFetchThread. That thread reads locationClient
 * and maxAttempts from this object and then calls back into resolveLocation. resolveLocation
 * splits the address on spaces and tries matchCity by city name, then locality, then POI name,
 * stopping at the first hit.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class WeatherLocationFinder {
	private Context context;
  public WeatherLocationFinder(Context context) {
			this.context = context;
    	locationClient = LocationClientFactory.create(context);
    	locationClient.setApiKey("YOUR_API_KEY");
	}
  
	public void startLookup(LocationCallback callback, CityDatabase weatherSource) { 
		// Each call creates and starts a new thread; the field only keeps the latest one, and
		// earlier threads keep running.
		fetchThread = new LocationFetchThread(this, callback, weatherSource);
		fetchThread.start();
	}

	LocationClient locationClient = null;
	/**
	 * Number of getLocation attempts the fetch thread makes before reporting an error.
	 */
	int maxAttempts = 2;
	private LocationFetchThread fetchThread;

	public AreaInfo resolveLocation(RawLocation rawLocation,
			CityDatabase weatherSource) {
		AreaInfo location = null;
		if (rawLocation != null) {
			try {
				String addressStr = rawLocation.getAddress();
				String[] sArray = addressStr.split(" ");
				String areaStr = null ;
				String subAreaStr = null ;
				// With fewer than five tokens, the first two are the area and sub-area; otherwise
				// the first is skipped, e.g. "A B C D E" gives area B and sub-area C. A one-token
				// address throws here and ends in the catch.
				if (sArray.length < 5) {
					areaStr = sArray[0];
					subAreaStr = sArray[1];
				} else {
					areaStr = sArray[1];
					subAreaStr = sArray[2];
				}
				String defaultCountryName = context.getText(StringResources.clockweather_default_country).toString();
				AddressParts addressParts = new AddressParts(defaultCountryName, sArray[0], areaStr, subAreaStr);
				// Try to match by city name
				if (addressParts.getCityName() != null) {
					int cityNameLength = addressParts.getCityName().length();
					// Names longer than two characters are matched without their last character,
					// e.g. a four-character name by its first three; shorter names are used whole.
					if (cityNameLength > 2) {
						location = matchCity(weatherSource, addressParts
								.getCityName().substring(0, cityNameLength - 1),
								addressParts.getRegion());
					} else {
						location = matchCity(weatherSource, addressParts.getCityName(), addressParts.getRegion());
					}
				}
				if (location == null && addressParts.getLocality() != null) { // Try
					// to
					// match
					// by
					// locality
					int localityLength = addressParts.getLocality().length();
					if (localityLength > 2) {
						location = matchCity(weatherSource, addressParts
								.getLocality().substring(0, localityLength - 1),
								addressParts.getRegion());
					} else {
						location = matchCity(weatherSource, addressParts
								.getLocality(), addressParts.getRegion());
					}
				}
				if (location == null && addressParts.getName() != null) { // Try
					// to
					// match
					// by
					// POI
					// name
					location = matchCity(weatherSource, addressParts.getName(),
							addressParts.getName());
				}
			} catch (Exception e) {
				// On any exception, the method returns whatever location was assigned before the
				// failure, which is null unless an earlier match succeeded.
				Log.e("WeatherWidget.AutoNaviLocationService", "Exception", e);
			}
		}
		return location;
	}

  /**
   * Queries cities by name and keeps those whose province is a prefix match of cityName in either
   * direction. The last such city wins, unless a city's name also prefix-matches regionName, which
   * stops the scan at once. Returns null when no province matches.
   */
  private AreaInfo matchCity(CityDatabase weatherSource, final String cityName,
			final String regionName) {
		AreaInfo region = null;
		// Query for location cities using supplied city name
		List<AreaInfo> cities = weatherSource.queryCities(cityName, "");

		if (cities != null) {
			for (AreaInfo city : cities) {
				// Check if the locality is a part of the area name (2nd level
				// match) or vice versa
				if (city.getProvince().startsWith(cityName)
						|| cityName.startsWith(city.getProvince())) {
					// Found a match!
					region = city;

					// Now check for 3rd level match
					if (region != null
							&& (city.getCity().startsWith(
									regionName) || regionName.startsWith(city
									.getCity()))) {
						break;
					}
				}
			}
		}
		return region;
	}
}
