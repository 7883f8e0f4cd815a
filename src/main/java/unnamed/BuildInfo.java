package unnamed;

import android.os.Build;

/**
 * SDK_INT is read once, when the class loads.
 */
public class BuildInfo {
	// system sdk version
	public static final int sdkVersion = Build.VERSION.SDK_INT;
}
