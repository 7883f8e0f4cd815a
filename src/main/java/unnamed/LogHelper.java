/*
 * Static helper that writes an error-level entry to the Android log.
 */
package unnamed;

import android.util.Log;

public class LogHelper {

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
