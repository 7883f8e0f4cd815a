/*
 * Runs WifiManager.setWifiEnabled in the background with the flag given at construction.
 * doInBackground hands its arguments to setWifi, and any Throwable from the call is swallowed, so
 * a failure goes unreported.
 */
package unnamed;

import android.net.wifi.WifiManager;
import android.os.AsyncTask;

class WifiToggleTask extends AsyncTask {
    final boolean enable;
    final WifiManager wifiManager;
    final WifiResolver resolver;

    WifiToggleTask(WifiResolver resolver, boolean enabled, WifiManager manager) {
        this.resolver = resolver;
        enable = enabled;
        wifiManager = manager;
    }

    protected Void setWifi(Void... params) {
        try {
            wifiManager.setWifiEnabled(enable);
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return setWifi((Void[]) params);
    }
}
