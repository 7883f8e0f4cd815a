package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

class WifiInfoReader {
	/**
	 * Tries to return BSSID, the MAC address of the access point for the
	 * currently-connected SSID.
	 * 
	 * @param context
	 *            Relevant context.
	 * @return A list holding the currently-connected access point, or null
	 *         on failure.
	 */
	public static List<WifiAccessPoint> getBssidList(Context context) {

		List<WifiAccessPoint> aplist = null;
		try {
			aplist = new ArrayList<WifiAccessPoint>();
			WifiManager mWifiManager = ((WifiManager) (context.getSystemService("wifi")));
			WifiAccessPoint ap = new WifiAccessPoint();
			// getBSSID can return null when not connected, so the single entry's macAddress may be
			// null.
			ap.macAddress = mWifiManager.getConnectionInfo().getBSSID();
			aplist.add(ap);
		} catch (Exception e) {
			aplist = null;
		}
		return aplist;
	}
}
