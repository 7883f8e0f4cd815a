/*
 * Finds a Wi-Fi settings screen by trying four activities in turn, ending with the general
 * Settings activity, which is returned even if it does not resolve. It returns null only on
 * devices flagged by both DeviceUtils.isRestrictedDevice and hasCustomSettings, and it has no
 * fallback intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class WifiSettingsResolver extends IntentResolver {

	public WifiSettingsResolver(Context context) {
		super(context);
	}
	
	@Override
	public Intent resolveIntent(Context context) {
		Intent intent = null;
		if (!DeviceUtils.isRestrictedDevice() || !DeviceUtils.hasCustomSettings()) {
			intent = buildViewIntent("com.android.settings", "com.android.settings.wifi.WifiSettings");
			if (!isResolvable(context, intent)) {
				intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
			}
			if (!isResolvable(context, intent)) {
				intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
			}
			if (!isResolvable(context, intent)) {
				intent.setClassName("com.android.settings", "com.android.settings.Settings");
			}
		}
		return intent;
	}
	
	@Override
	public Intent resolveFallbackIntent(Context context) {
		return null;
	}
}
