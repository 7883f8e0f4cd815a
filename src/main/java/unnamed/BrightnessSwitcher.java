package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.switcher.AbstractSwitcherView;

/**
 * Switcher that steps screen brightness through dim, medium and full, or only opens the system
 * brightness screen when that is preferred or the device is excluded.
 */
public class BrightnessSwitcher extends SwitcherResolver {
	public static final int lowBrightness;
	static final int midBrightness;
	public static final int highBrightness;
	static {
		// The levels come from the platform dim and on constants. For example, with dim 20 and on
		// 255, low is 30 and mid is 20 + 235 / 2 + 1 = 138.
		lowBrightness = getPowerConstant("BRIGHTNESS_DIM") + 10;
		highBrightness = getPowerConstant("BRIGHTNESS_ON");
		midBrightness = getPowerConstant("BRIGHTNESS_DIM") + (highBrightness - getPowerConstant("BRIGHTNESS_DIM")) / 2 + 1;
	}

	/**
	 * Reads a static int constant by reflection, trying android.os.Power first and then
	 * PowerManager. A null result or any throwable, including a failed cast, falls through to the
	 * next class, and 0 is returned if neither gives a value.
	 */
	private static int getPowerConstant(String constantName) {
		try {
			Object result = LauncherUtils.getPrivateField(null, Class.forName("android.os.Power"), constantName);
			if (result != null)
				return (Integer) result;
		} catch (Throwable e) {
		}
		try {
			Object result = LauncherUtils.getPrivateField(null, Class.forName("android.os.PowerManager"), constantName);
			if (result != null)
				return (Integer) result;
		} catch (Throwable e) {
		}
		return 0;
	}

	public BrightnessSwitcher(Context context) {
		this(context, null);
	}

	public BrightnessSwitcher(Context context, AbstractSwitcherView switcherView) {
		super(context, switcherView);
	}

	/**
	 * Opens the detail screen. NEW_TASK is needed because the context passed in may not be an
	 * Activity.
	 */
	private void startDetail(Context context) {
		final Intent intent = getDetailIntent(context);
		if (intent != null) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	public void updateState(Context context) {
		if (DeviceUtils.useSystemBrightnessSettings() || isExcludedDevice()) {
			startDetail(context);
		} else {
			// Cycles through dim, medium and full brightness; with a light sensor,
			// full brightness switches to automatic mode and automatic mode to dim.
			int newBrightness;
			int newMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
			// Thresholds are inclusive: a level equal to lowBrightness counts as dim, and one
			// equal to midBrightness counts as medium.
			int level = BrightnessUtils.getBrightness(context);
			int mode = BrightnessUtils.getBrightnessMode(context);

			if (BrightnessUtils.hasLightSensor(context)) {
				if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
					newBrightness = lowBrightness;
				} else if (level <= lowBrightness) {
					newBrightness = midBrightness;
					// Mode is not automatic on this branch, so keeping it keeps manual mode.
					newMode = mode;
				} else if (level <= midBrightness) {
					newBrightness = highBrightness;
					newMode = mode;
				} else {
					newBrightness = lowBrightness;
					newMode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
				}
			} else {
				// Without a light sensor the mode is always manual, and the cycle wraps from full
				// back to dim.
				newBrightness = level <= lowBrightness ? midBrightness : level <= midBrightness ? highBrightness : lowBrightness;
			}

			BrightnessUtils.startBrightnessResolver(this.context, newMode, newBrightness);
		}
	}

	@Override
	public int getState(Context context) {
		// Always 0 for this switcher, whatever the brightness.
		return 0;
	}

	@Override
	public int getIcon(Context context) {
		final ContentResolver resolver = context.getContentResolver();
		int res = 0;
		final int mode = BrightnessUtils.getBrightnessMode(context);
		if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			res = R.drawable.switcher_brightness_auto;
		} else {
			// A missing setting reads as 0, which shows the dim icon.
			final int level = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0);
			if (level <= lowBrightness) {
				res = R.drawable.switcher_brightness_off;
			} else if (level <= midBrightness) {
				res = R.drawable.switcher_brightness_mid;
			} else {
				res = R.drawable.switcher_brightness_on;
			}
		}

		return res;
	}

	@Override
	public int getIconForState(boolean state) {
		return 0;
	}

	@Override
	public void applyState(Context context, boolean state) {
	}

	@Override
	public String getBroadcastAction() {
		return "net.renrira.brightness";
	}

	@Override
	public void onBroadcast(Context context, Intent intent) {
	}

	@Override
	public int getTitleRes() {
		return R.string.switcher_brightness;
	}

	@Override
	protected int getTypeRes() {
		return R.integer.switcher_type_brightness;
	}

	@Override
	protected String getResolverName() {
		return "BrightnessResolver";
	}

	private boolean isExcludedDevice() {
		// Excluded only for this device name on this exact release string.
		return "mione_plus".equals(Build.DEVICE) && "2.3.5".equals(Build.VERSION.RELEASE);
	}
}
