/*
 * Reads and writes whether the phone vibrates when ringing, using a different store for each
 * Android level. Before API 14 it uses the AudioManager ringer vibrate setting. API 14 and 15 use
 * Settings.System keys, and later levels use the vibrate_when_ringing key. On API 14 and 15, an
 * HTC 4.0.3 build or a display id containing IML74K takes the path that also consults
 * vibrate_when_ringing.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

public class VibrateHelper {

	private Context context;
	private int sdkVersion;
	private AudioManager audioManager;

	public VibrateHelper(Context context) {
		this.context = context;
		sdkVersion = Build.VERSION.SDK_INT;
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
	}

	public boolean isVibrateWhenRinging() {
		boolean result = false;
		if (sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			result = audioManager
					.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) != AudioManager.VIBRATE_SETTING_OFF;
		} else if (sdkVersion == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
				|| sdkVersion == Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			result = ("HTC".equals(Build.MANUFACTURER) && "4.0.3"
					.equals(Build.VERSION.RELEASE))
					|| Build.DISPLAY.contains("IML74K");
			// For a matching build, any ringer vibrate setting other than off counts as on.
			// Otherwise vibrate_in_ringing is tried and then vibrate_when_ringing; each counts
			// only when stored as 1, and a missing key reads as false.
			if (result) {
				boolean ringerVibrates = audioManager
						.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) != AudioManager.VIBRATE_SETTING_OFF;

				if (ringerVibrates) {
					result = true;
				} else {
					result = false;
					try {
						result = Settings.System.getInt(
								context.getContentResolver(),
								"vibrate_in_ringing") == 1;
					} catch (Exception e) {
					}

					if (!result) {
						try {
							result = Settings.System.getInt(
									context.getContentResolver(),
									"vibrate_when_ringing") == 1;
						} catch (Exception e) {
						}
					} else {
						result = true;
					}

				}
			} else {
				// Other API 14 and 15 builds read only vibrate_in_ringing; a missing key counts as
				// off.
				try {
					result = Settings.System.getInt(
							context.getContentResolver(), "vibrate_in_ringing") == 1;
				} catch (Settings.SettingNotFoundException e) {
					result = false;
				}
			}

		} else {

			// From API 16 up, only vibrate_when_ringing is read; a missing key counts as off.
			try {
				result = Settings.System.getInt(context.getContentResolver(),
						"vibrate_when_ringing") == 1;
			} catch (Settings.SettingNotFoundException e) {
				result = false;
			}
		}
		return result;
	}

	public void setVibrateWhenRinging(boolean enabled) {
		// The AudioManager ringer and notification vibrate settings are written on every level.
		// From API 14 up, a Settings.System key write is added below.
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
				enabled ? AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF);
		audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
				enabled ? AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF);

		if (sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return;
		} else if (sdkVersion == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
				|| sdkVersion == Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			try {
				boolean result = ("HTC".equals(Build.MANUFACTURER) && "4.0.3"
						.equals(Build.VERSION.RELEASE))
						|| android.os.Build.DISPLAY.contains("IML74K");

				if (result) {
					Settings.System.putInt(context.getContentResolver(),
							"vibrate_when_ringing", enabled ? 1 : 0);
				} else {
					Settings.System.putInt(context.getContentResolver(),
							"vibrate_in_ringing", enabled ? 1 : 0);
				}
			} catch (Exception e) {
			}
		} else {
			try {
				Settings.System.putInt(context.getContentResolver(),
						"vibrate_when_ringing", enabled ? 1 : 0);
			} catch (Exception e) {
			}
		}

	}

}
