package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi state as the web store checks it when coming back from the Wi-Fi settings.
 */
public class WirelessSettings {
    public static boolean isEnabled(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isWifiConnected(context);
    }

    public static void connect(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            wifi.reconnect();
        }
    }
}
