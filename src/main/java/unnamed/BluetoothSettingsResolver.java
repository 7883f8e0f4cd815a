/*
 * Finds a Bluetooth settings screen by trying three settings activities in turn. It keeps the
 * first one that resolves, or the last one tried if none do. For the model string ZTE-C N600 it
 * returns null, and it has no fallback intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class BluetoothSettingsResolver extends IntentResolver {

	public BluetoothSettingsResolver(Context context) {
		super(context);
	}

	@Override
	public Intent resolveIntent(Context context) {
		Intent intent = null;
		if (!HardwareInfo.getModel(context).equalsIgnoreCase("ZTE-C N600")) {
			intent = buildViewIntent("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
			// Each check reuses the same intent object, changing only its class name.
			if (!isResolvable(context, intent)) {
				intent.setClassName("com.android.settings", "com.android.settings.Settings$BluetoothSettingsActivity");
			}
			if (!isResolvable(context, intent)) {
				intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
			}
		}
		return intent;
	}

	@Override
	public Intent resolveFallbackIntent(Context context) {
		return null;
	}
}
