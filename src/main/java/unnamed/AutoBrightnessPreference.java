/*
 * Keeps a checkbox preference in step with the system screen-brightness mode. bind registers an
 * observer on that setting and the change listener, and unbind removes both, so each bind needs a
 * matching unbind. A user toggle writes the mode and also sets the attached activity's window
 * brightness. An outside change to the setting comes back through AutoBrightnessObserver and
 * AutoBrightnessHandler into refresh.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class AutoBrightnessPreference implements Preference.OnPreferenceChangeListener {

	private final Context context;
	private final CheckBoxPreference preference;
	//Handler用来更新GUI
	Handler handler = new AutoBrightnessHandler(this);
	ContentObserver observer = new AutoBrightnessObserver(this, handler);
	private Activity activity;
	/**
	 * Resolved once, when the class loads, from the SystemCompat backend chosen for the running
	 * SDK.
	 */
	private final static int defaultBrightness = SystemCompat.getInstance().getBrightnessOn();
	
	public AutoBrightnessPreference(Context context, CheckBoxPreference preference) {
		this.context = context;
		this.preference = preference;
		// Not persisted, because the checked state is read from the system setting rather than
		// stored by the preference.
		preference.setPersistent(false);
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void bind() {
		preference.setEnabled(true);
		// The checkbox is set before the observer and listener are attached, so this first
		// setChecked reaches neither of them.
		preference.setChecked(isAutoBrightness(context));
		Uri uri = android.provider.Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
		context.getContentResolver().registerContentObserver(uri, false, observer);
		preference.setOnPreferenceChangeListener(this);
	}
	
	public void unbind() {
		context.getContentResolver().unregisterContentObserver(observer);
		preference.setOnPreferenceChangeListener(null);
	}
	
	public static boolean isAutoBrightness(Context context) {
        int mode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
		try {
			// A missing setting leaves the mode manual, so the method returns false.
			mode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
        return mode != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
    }

	private void setAutoBrightness(boolean on) {
		preference.setChecked(on);
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                on ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                   : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	final void refresh() {
        preference.setChecked(isAutoBrightness(context));
    }
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		setAutoBrightness((Boolean)newValue);
		if ((Boolean)newValue) {
			// With a maximum of 255, auto mode sets the window to 255 / 4 = 63, which
			// setScreenBrightness turns into 63 / 255, about 0.247.
			setScreenBrightness(defaultBrightness / 4);
		} else {
			int brightness = 255;
			try {
				// Manual mode restores the stored brightness, or defaultBrightness when that
				// setting is missing.
				brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			} catch (Settings.SettingNotFoundException e) {
				brightness = defaultBrightness;
			}
			setScreenBrightness(brightness);
		}
		// Returning true lets the preference accept the new checked value.
		return true;
	}
	
	private void setScreenBrightness(int value) {
		// This does nothing until setActivity has supplied an activity; only that window changes,
		// not the system brightness.
		if (activity != null) {
			Window window = activity.getWindow();
	        WindowManager.LayoutParams lp = window.getAttributes();
	        // Values are scaled against a fixed 255, whatever the platform maximum is.
	        float input = (float)value / 255;
	        lp.screenBrightness = input;
	        window.setAttributes(lp);
		}
	}
}
