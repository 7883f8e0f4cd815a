package unnamed;

import android.os.Build;

/**
 * Device and ROM quirks, decided from android.os.Build.
 */
public class DeviceUtils {

    /**
     * Some old ROMs drop a new toast when the previous one is cancelled right before it; there
     * the cancel is skipped. True only below API level 14.
     */
    public static boolean shouldSkipCancel() {
        return Build.VERSION.SDK_INT < 14;
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= 16;
    }
}
