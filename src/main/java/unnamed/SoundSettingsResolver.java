/*
 * Finds a sound settings screen by trying three activities in turn. If none of them resolves it
 * returns null, and it has no fallback intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class SoundSettingsResolver extends IntentResolver {

	public SoundSettingsResolver(Context context) {
		super(context);
	}
	
	@Override
	public Intent resolveIntent(Context context) {
		Intent intent = buildViewIntent("com.android.settings", "com.android.settings.SoundSettings");
		if (!isResolvable(context, intent)) {
			intent.setClassName("com.android.settings", "com.android.settings.SoundAndDisplaySettings");
		}
		if (!isResolvable(context, intent)) {
			intent.setClassName("com.android.settings", "com.android.settings.audioprofile.AudioProfileSettings");
		}
		if (!isResolvable(context, intent)) {
			intent = null;
		}
		return intent;
	}
	
	@Override
	public Intent resolveFallbackIntent(Context context) {
		return null;
	}
}
