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
}
