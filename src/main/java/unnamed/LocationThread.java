/*
 * Runs a looper so that location updates requested from this thread are delivered on it. run
 * prepares the looper and starts the parallel LocationQueryThread. Under the finder's monitor it
 * then registers one LocationUpdateListener per enabled provider. Finally it blocks in Looper.loop
 * until stopLooper quits it.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

class LocationThread extends Thread {

    final LocationFinder locator;

    private Looper looper;

    LocationCallback callback;

    private Context context;

    CityDatabase cityDatabase;

    public LocationThread(LocationFinder locationFinder, Context context, CityDatabase cityDatabase,
                          LocationCallback callback) {
        super("LocationThread-" + System.currentTimeMillis());
        this.locator = locationFinder;
        this.callback = callback;
        this.context = context;
        this.cityDatabase = cityDatabase;
    }

    @Override
    public void run() {
        Looper.prepare();
        this.looper = Looper.myLooper();
        (new LocationQueryThread(this)).start();
        synchronized (this.locator) {
            if (this.locator.listeners == null) {
                this.locator.listeners = new ArrayList();
            }
            List providers = this.locator.locationManager.getProviders(true);
            for (String provider : (List<String>) providers) {
                LocationUpdateListener listener = new LocationUpdateListener(this.locator, this, this.context,
                        this.cityDatabase, this.callback);
                this.locator.listeners.add(listener);
                // Zero time and zero distance ask for every update. Looper.prepare must come
                // before this call, since updates are delivered to the calling thread's looper.
                this.locator.locationManager.requestLocationUpdates(provider, 0L, 0.0F, listener);
            }
        }
        Looper.loop();
    }

    /**
     * Does nothing if run has not yet stored the looper.
     */
    public void stopLooper() {
        if (this.looper != null) {
            this.looper.quit();
        }

    }
}
