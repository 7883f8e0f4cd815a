package unnamed;

import android.os.Build;

/**
 * Checks of the device and its ROM that screens adapt to.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * A vendor ROM (MIUI, Flyme) that draws the app under a see-through status bar.
     */
    public static boolean isSpecialRom() {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
        return display.contains("flyme") || display.contains("miui");
    }

    /** Devices whose toasts break when the previous one is cancelled first. */
    public static boolean shouldSkipCancel() {
        return false;
    }

    /** Whether images may be decoded in full 32-bit colour rather than 16-bit. */
    public static boolean isArgbSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
