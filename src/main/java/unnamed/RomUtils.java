package unnamed;

import android.os.Build;

/**
 * Checks for device ROMs that need work-arounds.
 */
public class RomUtils {

    /** Custom-typeface text is drawn in a software layer on Meizu ROMs, which blank it in hardware. */
    public static boolean needsSoftwareLayer() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }


    /** ROMs whose input method breaks on an early focusIn; none is known among the devices served here. */
    public static boolean shouldSkipFocusIn() {
        return false;
    }
}
