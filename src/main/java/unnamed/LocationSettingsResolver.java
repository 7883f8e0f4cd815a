/*
 * Looks for a location settings screen by trying up to five activities in order and stopping at
 * the first that resolves. If none do, it still returns the general Settings activity. The
 * SecuritySettings candidate is skipped on devices flagged by DeviceUtils.hasCustomSettings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class LocationSettingsResolver extends IntentResolver {

	public LocationSettingsResolver(Context context) {
		super(context);
	}
	
	@Override
	public Intent resolveIntent(Context context) {
		Intent intent = buildViewIntent("com.android.settings", "com.android.settings.LocationSettings");
		if (!isResolvable(context, intent)) {
			intent.setClassName("com.android.settings", "com.android.settings.UeVersionLocationSettings");
		}
		if (!DeviceUtils.hasCustomSettings() && !isResolvable(context, intent)) {
			intent.setClassName("com.android.settings", "com.android.settings.SecuritySettings");
		}
		if (!isResolvable(context, intent)) {
			intent.setClassName("com.android.settings", "com.android.settings.Settings$LocationSettingsActivity");
		}
		// The last candidate is returned whether or not it resolves.
		if (!isResolvable(context, intent)) {
			intent.setClassName("com.android.settings", "com.android.settings.Settings");
		}
		return intent;
	}
	
	@Override
	public Intent resolveFallbackIntent(Context context) {
		return null;
	}
}
