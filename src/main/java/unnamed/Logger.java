package unnamed;

import android.util.Log;

/**
 * Debug log of the app-store link: log() writes only while enabled (TestSdkActivity turns it on).
 */
public final class Logger {

    private static boolean enabled = false;

    private Logger() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
