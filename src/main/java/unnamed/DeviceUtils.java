package unnamed;

import android.content.ComponentName;
import android.os.Build;

/**
 * Checks for devices whose stock apps need special handling.
 */
public class DeviceUtils {

	/**
	 * Devices whose camera app is reached through a launcher activity of its own.
	 */
	public static boolean isSpecialDevice() {
		return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * The stock component this device uses for an action and data, or null when the device has
	 * none of its own and the package manager decides.
	 */
	public static ComponentName resolveComponentForAction(String action, String data) {
		return null;
	}

	/**
	 * View layer types exist from API level 11.
	 */
	public static boolean isLayerTypeSupported() {
		return android.os.Build.VERSION.SDK_INT >= 11;
	}

	/**
	 * Devices whose hardware layers draw icon text wrongly; none known here.
	 */
	public static boolean needsSoftwareLayer() {
		return false;
	}

	/**
	 * Devices whose messaging app still takes the old compose intent.
	 */
	public static boolean isLegacyMmsDevice() {
		return Build.VERSION.SDK_INT < 8;
	}

	/**
	 * Devices on which other apps' services may not be started, so requests go out as broadcasts.
	 */
	public static boolean shouldBroadcastOnly() {
		return false;
	}

	/**
	 * Roms that keep apps from posting status bar notifications of their own.
	 */
	public static boolean isSpecialRom() {
		String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
		return display.contains("miui") || display.contains("flyme");
	}

	/**
	 * Views have layer types from API 11 on.
	 */
	public static boolean supportsLayerType() {
		return Build.VERSION.SDK_INT >= 11;
	}

	/**
	 * Devices on which a bitmap is mirrored through a shader rather than a flipping matrix.
	 */
	public static boolean useShaderFlip() {
		return false;
	}

	/**
	 * View alpha exists from API level 11.
	 */
	public static boolean supportsAlpha() {
		return Build.VERSION.SDK_INT >= 11;
	}
	/**
	 * Devices on which cancelling the shown toast also hides the next one; none known here.
	 */
	public static boolean shouldSkipCancel() {
		return false;
	}

	/**
	 * Devices whose popup windows need their window flags corrected; none known here.
	 */
	public static boolean isPopupFixNeeded() {
		return false;
	}

	/**
	 * Hardware accelerated drawing exists from API level 11.
	 */
	public static boolean supportsHardwareAccel() {
		return Build.VERSION.SDK_INT >= 11;
	}

	/**
	 * Devices whose brightness is changed only in the system settings; none known here.
	 */
	public static boolean useSystemBrightnessSettings() {
		return false;
	}

	/**
	 * Devices that keep apps from toggling Wi-Fi themselves; none known here.
	 */
	public static boolean isRestrictedDevice() {
		return false;
	}

	/**
	 * Roms with settings screens of their own instead of the stock ones; none known here.
	 */
	public static boolean hasCustomSettings() {
		return false;
	}

	/**
	 * From API level 21 mobile data is switched through telephony, ConnectivityManager no longer
	 * offers it.
	 */
	public static boolean useTelephonyDataSwitch() {
		return Build.VERSION.SDK_INT >= 21;
	}

	/**
	 * Devices that draw a bitmap wallpaper faster than a live one; none known here.
	 */
	public static boolean prefersBitmapWallpaper() {
		return false;
	}

	/**
	 * Devices that cannot show a live wallpaper behind the launcher; none known here.
	 */
	public static boolean requiresBitmapWallpaper() {
		return false;
	}

	/**
	 * Devices whose launcher window must be RGBA_8888 to show the wallpaper; none known here.
	 */
	public static boolean prefersRgba8888Window() {
		return false;
	}

	public static boolean isPortrait(android.content.Context context) {
		return context.getResources().getConfiguration().orientation
				== android.content.res.Configuration.ORIENTATION_PORTRAIT;
	}
	/** Models, brands, roms, vendors and firmwares known to lock with the one-key lock; none here. */
	public static boolean isLockCompatibleModel() {
		return false;
	}

	public static boolean isLockCompatibleBrand() {
		return false;
	}

	public static boolean isLockCompatibleRom() {
		return false;
	}

	public static boolean isLockCompatibleVendor() {
		return false;
	}

	public static boolean isLockCompatibleFirmware() {
		return false;
	}

	/** The device policy manager that locks the screen exists from API level 8. */
	public static boolean isLockCompatibleBuild() {
		return Build.VERSION.SDK_INT >= 8;
	}

	/** From API level 21 ConnectivityManager no longer reports whether mobile data is on. */
	public static boolean lacksMobileDataGetter() {
		return Build.VERSION.SDK_INT >= 21;
	}
}
