package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.io.IOException;

import org.json.JSONException;

/**
 * One instance is registered per provider. All instances share the thread and the finder, so the
 * first fix from any provider ends the listening for fixes.
 */
class LocationUpdateListener implements LocationListener {

    private LocationThread thread;

    private LocationCallback callback;

    private Context context;

    private CityDatabase cityDatabase;

    final LocationFinder locator;

    public LocationUpdateListener(LocationFinder locationFinder, LocationThread thread, Context context,
                                  CityDatabase cityDatabase, LocationCallback callback) {
        locator = locationFinder;
        this.thread = thread;
        this.callback = callback;
        this.context = context;
        this.cityDatabase = cityDatabase;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Quits the looper and unregisters every listener before geocoding, so no further fixes
        // arrive during the slow lookup.
        this.thread.stopLooper();
        this.locator.removeLocationUpdates();
        if (this.locator.isRunning()) {
            // Cleared only by a result, so the network path in locateCity can still deliver when
            // this lookup finds no city; the callbacks stop the search on an error.
            try {
                AreaInfo areaInfo = this.locator.lookupCity(this.context, location, this.cityDatabase);
                if (areaInfo != null) {
                    this.locator.markStopped();
                    if (this.callback != null) {
                        this.callback.onResult(areaInfo);
                    }
                }
            } catch (IOException e) {
                if (this.callback != null) {
                    // network error
                    this.callback.onError(4);
                }
            } catch (JSONException e) {
                if (this.callback != null) {
                    // malformed response
                    this.callback.onError(5);
                }
            } catch (Exception e) {
                if (this.callback != null) {
                    // any other failure
                    this.callback.onError(6);
                }
            }
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        // noop
    }

    @Override
    public void onProviderDisabled(String provider) {
        // noop
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // noop
    }
}
