package unnamed;

import android.content.ComponentName;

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
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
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
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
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
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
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
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
	}

	/**
	 * Devices on which other apps' services may not be started, so requests go out as broadcasts.
	 */
	public static boolean shouldBroadcastOnly() {
		return false;
	}

	/**
	 * Views have layer types from API 11 on.
	 */
	public static boolean supportsLayerType() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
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
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Devices whose popup windows need their window flags corrected; none known here.
	 */
	public static boolean isPopupFixNeeded() {
		return false;
	}

	/**
	 * Devices whose icon drawing caches go stale behind an opening folder, so they are dropped
	 * first; none known here.
	 */
	public static boolean shouldResetDrawingCache() {
		return false;
	}

	/**
	 * Hardware accelerated drawing exists from API level 11.
	 */
	public static boolean supportsHardwareAccel() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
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
}
