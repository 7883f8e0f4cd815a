/*
 * Static facade over a StatClient for crash reporting and remote feature switches. initialize runs
 * first: it fetches the client, configures its logging, upload interval and endpoints, and sets
 * the shared enabled flag. reportCrash formats a throwable's stack trace and trims it to a length
 * that depends on where known frames appear. It then sends the result as a crash event. Each
 * is...Enabled method returns false unless a client exists and enabled is true; otherwise it asks
 * the client about one fixed key with a variant argument.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class StatManager {
    /**
     * Gate shared by every feature check and by countEvent; initialize sets it to false.
     */
    private static boolean enabled = true;
    /**
     * Null until initialize runs; reportCrash and every check test it first, so calls made earlier
     * do nothing or return false.
     */
    private static StatClient statClient;

    public static void initialize(Context context) {
        statClient = StatClient.getInstance(context);
        statClient.setLogLevel(Log.INFO);
        statClient.setUploadInterval(0);
        statClient.setStatUrl("http://stats.example/api");
        statClient.setRedirectUrl("http://s.example/box/c.html?para=");

        context.getSharedPreferences(
                "launcher_preferences", Context.MODE_PRIVATE);
        enabled = false;
    }

    public static void reportCrash(Context context, Throwable ex) {
        // A null throwable or a missing client makes the call a no-op.
        if (ex != null && statClient != null) {
            try {
                JSONObject json = new JSONObject();
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                ex.printStackTrace(pw);
                Throwable cause = ex.getCause();
                // After the top-level trace, each cause's own full trace is appended in turn.
                while (cause != null) {
                    cause.printStackTrace(pw);
                    cause = cause.getCause();
                }
                pw.close();
                String stackTrace = sw.toString();
                Log.e("Theme.StatManager", "Unexpected exception caught in handler: "
                        + stackTrace);

                // Keeps 300 characters by default, raised to 1200 when any of four known frames
                // starts within the first 300 characters. For example, a trace with
                // doInBackground() at index 120 keeps up to 1200 characters.
                int maxLen = 300;
                if (containsWithinLimit(stackTrace, "doInBackground()", 300))
                    maxLen = 1200;
                else if (containsWithinLimit(stackTrace,
                        "android.view.inputmethod.InputMethodManager", 300))
                    maxLen = 1200;
                else if (containsWithinLimit(stackTrace,
                        "android.app.ActivityThread.releaseProvider", 300))
                    maxLen = 1200;
                else if (containsWithinLimit(stackTrace,
                        "android.app.LoadedApk$ReceiverDispatcher$Args.run",
                        300))
                    maxLen = 1200;
                StringBuilder str;
                // Traces at or below the limit are kept whole.
                if (stackTrace.length() > maxLen) {
                    str = new StringBuilder(stackTrace.substring(0, maxLen));
                } else {
                    str = new StringBuilder(stackTrace);
                }

                // Append the first frame of the app's own code if it was cut off
                if (str.indexOf("at com.qihoo360.ilauncher") < 0) {
                    String prefix = "at com.qihoo360.ilauncher";
                    int line = stackTrace.indexOf("at com.qihoo360.ilauncher");
                    if (line < 0) {
                        prefix = "at net.renrira.launcher";
                        line = stackTrace.indexOf("at net.renrira.launcher");
                    }
                    if (line >= 0) {
                        // lastIndexOf from the match finds the newline before the frame, so the
                        // copied text starts at that newline; 0 is used when the frame is on the
                        // first line.
                        int nextLine = stackTrace.lastIndexOf("\n", line);
                        if (nextLine < 0) {
                            nextLine = 0;
                        }
                        // The copied line ends at the next newline after the prefix, or at the end
                        // of the trace.
                        int endLine = stackTrace.indexOf("\n", line
                                + prefix.length());
                        if (endLine < 0) {
                            endLine = stackTrace.length();
                        }
                        String prefixLine = stackTrace.substring(nextLine, endLine);
                        str.append("\n").append(prefixLine);
                    }
                }

                json.put("stackTrace", str.toString());
                statClient.report("crash", 3, 2, json);
            } catch (Throwable e) {
                Log.e("Theme.StatManager", "Error while retrieving stack trace", e);
            }
        }
    }

    private static boolean containsWithinLimit(String str, String sub,
                                               int maxLen) {
        // True only when sub occurs and its first occurrence starts before maxLen. For example,
        // with a limit of 300, a match at index 299 passes and one at 300 does not.
        int idx = str.indexOf(sub);
        return idx >= 0 && idx < maxLen;
    }

    public static boolean isWallpaperDefaultEnabled(String providerName) {
        // The same pattern repeats in every check below: false without a client or while disabled,
        // otherwise the client's answer for the key and variant.
        return statClient != null && enabled ? statClient.isFeatureEnabled("wallpaper.default",
                providerName, 1) : false;
    }

    public static boolean isWallpaperCategoryClickEnabled(String providerName) {
        return statClient != null && enabled ? statClient.isFeatureEnabled("wallpaper.category.click",
                providerName, 1) : false;
    }

    public static boolean isWallpaperCategoryUsedEnabled(String providerName) {
        return statClient != null && enabled ? statClient.isFeatureEnabled("wallpaper.category.used",
                providerName, 1) : false;
    }

    public static boolean isLocalWallpaperEnabled() {
        return statClient != null && enabled ? statClient.isFeatureEnabled("wallpaper.local",
                "local", 1) : false;
    }

    public static boolean isLivingWallpaperEnabled() {
        return statClient != null && enabled ? statClient.isFeatureEnabled("wallpaper.living",
                "living", 1) : false;
    }

    public static boolean isThemeRecommendEnabled(String themeName) {
        return statClient != null && enabled ? statClient.isFeatureEnabled("themeclick.recommend",
                themeName, 1) : false;
    }

    public static boolean isThemeLimitFreeEnabled(String themeName) {
        return statClient != null && enabled ? statClient.isFeatureEnabled("themedownload.limitFree",
                themeName, 1) : false;
    }

    public static boolean isThemeApplyEnabled(String themeName) {
        return statClient != null && enabled ? statClient.isFeatureEnabled("theme.apply",
                themeName, 1) : false;
    }

    public static boolean isLoginEntryEnabled() {
        return statClient != null && enabled ? statClient.isFeatureEnabled("login.entry",
                "theme", 1) : false;
    }

    public static boolean isThemeEntryEnabled() {
        return statClient != null && enabled ? statClient.isFeatureEnabled("theme.entry",
                "", 1) : false;
    }

    public static boolean isRingtoneOnlineEnabled() {
        return statClient != null && enabled ? statClient.isFeatureEnabled("ringtone.online",
                "", 1) : false;
    }

    public static boolean isRingtoneBannerEnabled(String sub) {
        return statClient != null && enabled ? statClient.isFeatureEnabled("ringtone.banner",
                sub, 1) : false;
    }

    public static boolean isRingtoneAppStoreDownloadEnabled() {
        // The ringtone.appStore key is shared with the next check; the two differ only in the
        // download and nodownload variants.
        return statClient != null && enabled ? statClient.isFeatureEnabled("ringtone.appStore",
                "download", 1) : false;
    }

    public static boolean isRingtoneAppStoreNoDownloadEnabled() {
        return statClient != null && enabled ? statClient.isFeatureEnabled("ringtone.appStore",
                "nodownload", 1) : false;
    }

    public static boolean isRingtoneCategoryEnabled(String category) {
        return statClient != null && enabled ? statClient.isFeatureEnabled("ringtone.category",
                category, 1) : false;
    }

    public static boolean isRingtoneDownloadFromEnabled(String from) {
        return statClient != null && enabled ? statClient.isFeatureEnabled("ringtone.downloadFrom",
                from, 1) : false;
    }

    public static boolean isRingtoneDownloadEnabled() {
        return statClient != null && enabled ? statClient.isFeatureEnabled("ringtone.download",
                "", 1) : false;
    }

    public static boolean isRingtoneSetEnabled(String from) {
        return statClient != null && enabled ? statClient.isFeatureEnabled("ringtone.set",
                from, 1) : false;
    }

    public static boolean isRingtoneRemoveEnabled() {
        return statClient != null && enabled ? statClient.isFeatureEnabled("ringtone.remove",
                "", 1) : false;
    }

    public static boolean isThemeTabEntryEnabled(String themeName) {
        return statClient != null && enabled ? statClient.isFeatureEnabled("themetab.entry",
                themeName, 1) : false;
    }

    public static boolean isSkinTabEntryEnabled(String skinName) {
        return statClient != null && enabled ? statClient.isFeatureEnabled("skintab.entry",
                skinName, 1) : false;
    }

    public static boolean isWallpaperTabEntryEnabled(String wallpaperName) {
        return statClient != null && enabled ? statClient.isFeatureEnabled("wallpapertab.entry",
                wallpaperName, 1) : false;
    }

    public static boolean isRingtoneTabEntryEnabled(String ringtoneName) {
        return statClient != null && enabled ? statClient.isFeatureEnabled("ringtonetab.entry",
                ringtoneName, 1) : false;
    }

    /** Counts one event under the given key, as the feature checks above do. */
    public static void countEvent(String key) {
        if (statClient != null && enabled) {
            // Passes null as the variant and discards the returned flag.
            statClient.isFeatureEnabled(key, null, 1);
        }
    }
}
