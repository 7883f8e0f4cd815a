/*
 * Finds the user's city by racing two lookups that both end in a match against CityDatabase. start
 * launches a LocationThread, which starts a LocationQueryThread running locateCity and registers a
 * LocationUpdateListener for each enabled provider. A fix passes through lookupCity, which
 * reverse-geocodes the coordinates over HTTP and tries several place names in turn. The running
 * flag, read and written under this object's monitor, is the shared gate: whichever path first
 * finds a city clears it and calls onResult. The listener list is guarded by the same monitor,
 * which LocationThread locks while registering.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationFinder {

    private Context context;

    /**
     * Package-private so LocationThread can register listeners on it.
     */
    LocationManager locationManager;

    /**
     * Listeners of the current run. LocationThread creates the list lazily and
     * removeLocationUpdates sets it back to null. It is touched only while holding this object's
     * monitor.
     */
    List<LocationListener> listeners;

    /**
     * Set by start and cleared by stop or by a delivered result; error callbacks leave it set.
     */
    private boolean running = false;

    private LocationThread locationThread;

    public LocationFinder(Context context) {
        this.context = context;
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Any exception from the manager counts as disabled, so the answer is false rather than a
     * throw.
     */
    public boolean isGpsEnabled() {
        boolean isGpsEnabled = false;
        try {
            isGpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            // noop
        }
        return isGpsEnabled;
    }

    /**
     * As with GPS, an exception from the manager yields false.
     */
    public boolean isNetworkEnabled() {
        boolean isNetworkEnabled = false;
        try {
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            // noop
        }
        return isNetworkEnabled;
    }

    /**
     * Stopping first ends any earlier run, quitting its looper and unregistering its listeners.
     * The flag is set before the thread starts, so both lookups see it true.
     */
    public void start(Context context, CityDatabase cityDatabase, LocationCallback callback) {
        this.stop();
        this.markRunning();
        this.locationThread = new LocationThread(this, context, cityDatabase, callback);
        this.locationThread.start();
    }

    /**
     * Quitting the looper lets Looper.loop return so the thread can end. Dropping the reference
     * makes a second call do nothing.
     */
    public void stopThread() {
        if (this.locationThread != null) {
            this.locationThread.stopLooper();
            this.locationThread = null;
        }
    }

    /**
     * Clearing the flag keeps locateCity from delivering a result and keeps a later fix from
     * starting a lookup.
     */
    public void stop() {
        this.stopThread();
        this.markStopped();
        this.removeLocationUpdates();
    }

    /**
     * Removes from the front once per element counted at entry, so the list ends empty. A
     * removeUpdates failure is swallowed so the remaining listeners are still removed. A second
     * call finds null and does nothing.
     */
    final void removeLocationUpdates() {
        synchronized (this) {
            if (this.listeners != null) {
                for (int i = 0, count = listeners.size(); i < count; i++) {
                    try {
                        LocationListener l = this.listeners.remove(0);
                        locationManager.removeUpdates(l);
                    } catch (Exception e) {
                        // noop
                    }
                }
                this.listeners = null;
            }
        }
    }

    private synchronized void markRunning() {
        this.running = true;
    }

    public synchronized void markStopped() {
        this.running = false;
    }

    public synchronized boolean isRunning() {
        return this.running;
    }

    /**
     * Needs a non-empty name and province from GoogleLocationClient.fetchLocation and a running
     * search. If the full name finds no city, a name longer than two characters is retried by its
     * first two, so a five-character name is tried again as its first two characters. The flag is
     * checked again just before delivery because the fix listener may have won in the meantime.
     * Every exception is swallowed, so this path never reports an error.
     */
    public void locateCity(CityDatabase cityDatabase, LocationCallback callback) {
        try {
            CachedCity cachedCity = GoogleLocationClient.fetchLocation(this.context);
            if (cachedCity != null && this.isRunning() && !TextUtils.isEmpty(cachedCity.getName()) && !TextUtils.isEmpty(cachedCity.getProvince())) {
                AreaInfo areaInfo = this.findCity(cityDatabase, cachedCity.getName(), cachedCity.getProvince());
                if (areaInfo == null && cachedCity.getName().length() > 2) {
                    areaInfo = this
                            .findCity(cityDatabase, cachedCity.getName().substring(0, 2), cachedCity.getProvince());
                }

                if (areaInfo != null) {
                    if (this.isRunning()) {
                        this.markStopped();
                        if (callback != null) {
                            callback.onResult(areaInfo);
                        }

                    }
                }
            }
        } catch (Exception e) {
            // noop
        }
    }

    /**
     * Tries names from the geocoded address in order: district, then city, then country (passed as
     * both name and province), then the first two characters of a city name longer than two. The
     * first match wins and null means none. IOException and JSONException from geocoding propagate
     * to the caller.
     */
    public AreaInfo lookupCity(Context context, Location location, CityDatabase cityDatabase) throws IOException,
            JSONException {
        AreaInfo areaInfo = null;
        AddressParts addressParts = this.geocode(context, location);
        if (addressParts != null) {
            if (addressParts.getDistrict() != null) {
                areaInfo = this.findCity(cityDatabase, addressParts.getDistrict(), addressParts.getProvince());
            }

            if (areaInfo == null && addressParts.getCity() != null) {
                areaInfo = this.findCity(cityDatabase, addressParts.getCity(), addressParts.getProvince());
            }

            if (areaInfo == null && addressParts.getCountry() != null) {
                areaInfo = this.findCity(cityDatabase, addressParts.getCountry(), addressParts.getCountry());
            }

            if (areaInfo == null && addressParts.getCity() != null && addressParts.getCity().length() > 2) {
                areaInfo = this
                        .findCity(cityDatabase, addressParts.getCity().substring(0, 2), addressParts.getProvince());
            }
        }

        return areaInfo;
    }

    /**
     * Queries rows whose fields contain cityName, then keeps a row when its getProvince and
     * cityName are prefixes one of the other. Among those, the first row whose getCity and
     * provinceName also prefix-match is returned at once. Otherwise the last province match is
     * returned, or null if none matched. An empty string is a prefix of anything, so an empty
     * getProvince value matches every name.
     */
    AreaInfo findCity(CityDatabase cityDatabase, String cityName, String provinceName) {
        AreaInfo areaInfo = null;
        List areaInfoList = cityDatabase.queryCities(cityName, "");
        if (areaInfoList != null) {
            for (Iterator iterator = areaInfoList.iterator(); iterator.hasNext();) {
                AreaInfo areaInfoItem = (AreaInfo) iterator.next();
                if (areaInfoItem.getProvince().startsWith(cityName) || cityName.startsWith(areaInfoItem.getProvince())) {
                    if (areaInfoItem.getCity().startsWith(provinceName) || provinceName.startsWith(areaInfoItem.getCity())) {
                        areaInfo = areaInfoItem;
                        break;
                    }

                    areaInfo = areaInfoItem;
                }
            }
        }

        return areaInfo;
    }

    /**
     * Returns null for a null location, a status other than OK (case ignored), a missing or empty
     * results array, or any result lacking address_components. A ClientProtocolException also
     * yields null, while other IOExceptions and JSON errors propagate. The response stream is
     * closed in every case.
     */
    private AddressParts geocode(Context context, Location location) throws IOException, JSONException {
        if (location == null) {
            return null;
        } else {
            InputStream is = null;

            AddressParts result;
            try {
                HttpClient client = NetworkClient.createClient();
                // The coordinates are formatted with %s, that is Double.toString, and the request
                // asks for names in zh-CN.
                HttpGet get = (HttpGet) NetworkClient.createRequest(
                        context,
                        String.format(
                                "http://maps.google.com/maps/api/geocode/json?latlng=%s,%s&sensor=false&language=zh-CN",
                                new Object[]{ Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()) }),
                        true, true);
                HttpResponse response = client.execute(get);
                is = NetworkClient.openContentStream(response);
                StringWriter sw = new StringWriter();
                IoUtils.copy(is, sw);
                JSONObject json = new JSONObject(sw.toString());
                if (!"OK".equalsIgnoreCase(json.optString("status"))) {
                    Log.e("WeatherWidget.LocationService", "Failed to get the location info for (" + location.getLatitude() + "," + location.getLongitude() + "). status is not ok");
                    return null;
                }

                JSONArray results = json.optJSONArray("results");
                if (results == null || results.length() == 0) {
                    Log.e("WeatherWidget.LocationService", "Failed to get the location info for (" + location.getLatitude() + "," + location.getLongitude() + "). result is null");
                    return null;
                }

                String cityName = null;
                String countryName = null;
                String provinceName = null;
                String districtName = null;
                // Every result is scanned and each matching type overwrites its field, so the last
                // component carrying a type wins. Three administrative levels all feed
                // provinceName, so whichever is seen last is kept, whatever its level.
                for (int x = 0; x < results.length(); ++x) {
                    JSONObject geocodeResult = results.optJSONObject(x);
                    if (geocodeResult != null) {
                        JSONArray addressComponents = geocodeResult.optJSONArray("address_components");
                        if (addressComponents == null || addressComponents.length() == 0) {
                            Log.e("WeatherWidget.LocationService", "Failed to get the location info for (" + location.getLatitude() + "," + location.getLongitude() + "). addressComponents is null");
                            return null;
                        }

                        for (int i = 0; i < addressComponents.length(); ++i) {
                            JSONObject component = addressComponents.getJSONObject(i);
                            JSONArray types = component.optJSONArray("types");
                            // get throws JSONException when long_name is missing, which ends the
                            // whole lookup.
                            String longName = (String) component.get("long_name");

                            for (int j = 0; j < types.length(); ++j) {
                                String typeName = types.optString(j);
                                if (typeName.equalsIgnoreCase("sublocality")) {
                                    districtName = longName;
                                } else if (typeName.equalsIgnoreCase("locality")) {
                                    cityName = longName;
                                } else if (typeName.equalsIgnoreCase("administrative_area_level_3")) {
                                    provinceName = longName;
                                } else if (typeName.equalsIgnoreCase("administrative_area_level_2")) {
                                    provinceName = longName;
                                } else if (typeName.equalsIgnoreCase("administrative_area_level_1")) {
                                    provinceName = longName;
                                } else if (typeName.equalsIgnoreCase("country")) {
                                    countryName = longName;
                                }
                            }
                        }
                    }
                }

                // Any part that no component supplied stays null; lookupCity skips a null district
                // or city.
                return new AddressParts(countryName, provinceName, cityName, districtName);
            } catch (ClientProtocolException e) {
                result = null;
            } finally {
                IoUtils.closeQuietly(is);
            }

            return result;
        }
    }
}
