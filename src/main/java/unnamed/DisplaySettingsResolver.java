/*
 * Returns an intent for the display settings screen, switching to the combined sound and display
 * screen when the first one does not resolve. The second name is returned even if it also fails to
 * resolve, and there is no fallback intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class DisplaySettingsResolver extends IntentResolver {

	public DisplaySettingsResolver(Context context) {
		super(context);
	}
	
	@Override
	public Intent resolveIntent(Context context) {
		Intent intent = buildViewIntent("com.android.settings", "com.android.settings.DisplaySettings");
		if (!isResolvable(context, intent)) {
			intent.setClassName("com.android.settings", "com.android.settings.SoundAndDisplaySettings");
		}
		return intent;
	}
	
	@Override
	public Intent resolveFallbackIntent(Context context) {
		return null;
	}
}
