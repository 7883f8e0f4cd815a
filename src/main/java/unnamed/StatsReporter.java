/*
 * Static wrapper around a StatClient that sets its reporting options once and answers per-feature
 * flag queries by index into a fixed name list.
 */
package unnamed;

import android.content.Context;

public class StatsReporter {
    private static StatClient analytics = null;
    private static boolean initialized = true;

    private static final String featureNames[] = new String[] {
        "desktop",
        "ringtone",
        "battery",
        "brightness",
        "theme",
        "bluetooth",
        "mobilenetwork",
        "wlan",
        "application",
        "more"
    };

    public static void initialize(Context context) {
        // Must run before isFeatureEnabled, which returns false while analytics is null.
        analytics = StatClient.getInstance(context);

        analytics.setReportPolicy(4);
        analytics.setSendPolicy(0);
        analytics.setServerUrl("http://stats.example/api");
        analytics.setInfoUrl("http://pages.example/box/c.html?para=");

        context.getSharedPreferences("launcher_preferences", Context.MODE_PRIVATE);
        initialized = false;
    }

    public static boolean isFeatureEnabled(int index) {
        // Index must be in 0 to 9, matching the ten feature names; anything outside returns false.
        if (analytics == null || !initialized || index < 0 || index >= featureNames.length)
            return false;

        // For example, index 3 reads the flag named brightness under setting.
        return analytics.readFlag("setting", featureNames[index], 1);
    }
}
