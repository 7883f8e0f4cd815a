/*
 * Keeps a process-wide cached copy of a stored visited flag: the preference is read only on the
 * first query, and marking updates both the cache and the preference.
 */
package unnamed;

import android.content.Context;

public class PackageAppVisitedFlag {
    private static Boolean cached = null;

    public static boolean isVisited(Context context) {
        if (cached == null) {
            cached = PrefsUtils.getBoolean(context, "feature_visited_packageapps", false);
        }
        return cached;
    }

    public static void markVisited(Context context) {
        cached = true;
        PrefsUtils.putBoolean(context, "feature_visited_packageapps", cached.booleanValue());
    }
}
