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
}
