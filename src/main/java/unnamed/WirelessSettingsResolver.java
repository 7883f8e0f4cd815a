/*
 * Returns an intent for the wireless settings screen that the airplane-mode switch opens. It tries
 * WirelessSettings first, then the Settings$WirelessSettingsActivity name, which is returned
 * whether or not it resolves.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class WirelessSettingsResolver extends IntentResolver {

	public WirelessSettingsResolver(Context context) {
		super(context);
	}
	
	@Override
	public Intent resolveIntent(Context context) {
		Intent intent = buildViewIntent("com.android.settings", "com.android.settings.WirelessSettings");
		if (!isResolvable(context, intent)) {
			intent.setClassName("com.android.settings", "com.android.settings.Settings$WirelessSettingsActivity");
		}
		return intent;
	}
	
	@Override
	public Intent resolveFallbackIntent(Context context) {
		return null;
	}
}
