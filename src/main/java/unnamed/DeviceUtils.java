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


    private DeviceUtils() {
    }

    /**
     * A vendor ROM (MIUI, Flyme) that draws the app under a see-through status bar.
     */
    public static boolean isSpecialRom() {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
        return display.contains("flyme") || display.contains("miui");
    }

    /** Whether images may be decoded in full 32-bit colour rather than 16-bit. */
    public static boolean isArgbSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }


    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= 16;
    }
}
