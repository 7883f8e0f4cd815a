/*
 * Chooses the mobile network settings screen. resolveIntent tries two phone-app activities and
 * falls back to the wireless settings action. On model V360 it always returns the phone Settings
 * activity. getComponentNames gives ApnResolver an explicit package and class pair, chosen by
 * model and manufacturer.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class MobileNetworkResolver extends IntentResolver {

	public MobileNetworkResolver(Context context) {
		super(context);
	}

	@Override
	public Intent resolveIntent(Context context) {
		Intent intent = buildViewIntent("com.android.phone", "com.android.phone.MobileNetworkSettings");
		if (!isResolvable(context, intent)) {
			intent.setClassName("com.android.phone", "com.android.phone.Settings");
		}
		// When neither phone activity resolves, the intent is replaced by the wireless settings
		// action.
		if (!isResolvable(context, intent)) {
			intent = resolveFallbackIntent(context);
		}
		// The V360 model always opens the phone settings screen.
		if (model.equals("V360")) {
			intent = buildViewIntent("com.android.phone", "com.android.phone.Settings");
		}
		return intent;
	}

	public String[] getComponentNames() {
		String[] componentNames = new String[2];
		// Models ME525 and MB525 get the datamanager preferences, manufacturer HTC gets
		// WirelessSettings, and anything else gets the phone Settings activity. Every branch fills
		// both array entries.
		if (model.equalsIgnoreCase("ME525") || model.equalsIgnoreCase("MB525")) {
			componentNames[0] = "com.motorola.blur.datamanager.app";
			componentNames[1] = "com.motorola.blur.datamanager.app.DataManagerAppPreferenceActivity";
		} else {
			if (manufacturer.equalsIgnoreCase("HTC")) {
				componentNames[0] = "com.android.settings";
				componentNames[1] = "com.android.settings.WirelessSettings";
			} else {
				componentNames[0] = "com.android.phone";
				componentNames[1] = "com.android.phone.Settings";
			}
		}
		return componentNames;
	}
	
	@Override
	public Intent resolveFallbackIntent(Context context) {
		return new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	}
}
