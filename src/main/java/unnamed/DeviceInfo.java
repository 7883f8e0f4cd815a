package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Facts about the device the requests report.
 */
public class DeviceInfo {

    /** The locale of the device's configuration, e.g. "zh_CN". */
    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? "" : locale.toString();
    }

    /** Asks the VM to free memory before a large image is decoded again. */
    public static void releaseMemory() {
        System.gc();
    }
}
