package unnamed;

import android.net.wifi.WifiManager;
import android.os.AsyncTask;

/**
 * Raw AsyncTask that calls setWifiEnabled once in the background. Any Throwable is swallowed and
 * the result is always null.
 */
class WifiToggleTask extends AsyncTask {
    final boolean enable;
    final WifiManager wifiManager;
    final WifiResolver resolver;

    WifiToggleTask(WifiResolver resolver, boolean flag, WifiManager wifimanager) {
        this.resolver = resolver;
        enable = flag;
        wifiManager = wifimanager;
    }

    protected Void setWifi(Void... avoid) {
        try {
            wifiManager.setWifiEnabled(enable);
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return setWifi((Void[]) aobj);
    }
}
