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


    /*
     * Quirks of particular models and ROMs. This build names no such device, so each is false:
     * a device takes the plain path.
     */

    /** Brightness is changed only through the system's own brightness screen. */
    public static boolean useSystemBrightnessSettings() {
        return false;
    }

    /** Settings screens of this device may not be opened by other apps. */
    public static boolean isRestrictedDevice() {
        return false;
    }

    /** The ROM has its own settings screens in place of the stock ones. */
    public static boolean hasCustomSettings() {
        return false;
    }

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

    public static boolean isLockCompatibleBuild() {
        return false;
    }

    public static boolean isLockCompatibleFirmware() {
        return false;
    }

    /** The lock action is sent as a broadcast instead of a service start. */
    public static boolean prefersLockBroadcast() {
        return false;
    }

    /** Mobile data is switched through the telephony binder. */
    public static boolean useTelephonyDataSwitch() {
        return false;
    }

    /** The connectivity manager has no mobile-data getter. */
    public static boolean lacksMobileDataGetter() {
        return false;
    }

    /** The camera torch has to be restarted to go off. */
    public static boolean needsFlashRestart() {
        return false;
    }

    public static boolean prefersFocusedStart() {
        return false;
    }

    public static boolean requiresFocusedStart() {
        return false;
    }

    public static boolean needsRepeatedAutoFocus() {
        return false;
    }
}
