/*
 * Sends usage statistics through a single shared StatClient; init must run first, because every
 * record method returns false while the client is null. Most record methods send a counted event
 * made of a category and a label, and they also need the enabled flag, which mirrors a saved
 * preference. recordStart, sendHeartbeat and reportCrash skip that flag. Once-a-day start reports
 * and the weekly state check keep their last timestamps both in the startTimes map and in
 * PrefsUtils, and they read the map first. reportCrash cuts a stack trace down to a short excerpt
 * and sends it as JSON.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.qihoo360.ilauncher.widget.WidgetView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalyticsLogger {

    /**
     * Shared key for the startTimes entry and the preference that hold the last time
     * shouldReportState returned true.
     */
    private static final String KEY_STATE_STAT_TIMESTAMP = "KEY_STATE_STAT_TIMESTAMP";
    /**
     * Preference key for the user's stat choice; loadStatEnabled reads it as false when it is
     * absent.
     */
    private static final String KEY_STAT_ENABLED = "KEY_STAT_ENABLED";
    /**
     * Joined to a tag to form the preference key for its last start, so tag "start" is stored
     * under "STAT_START_PREFIX_start".
     */
    private static final String STAT_START_PREFIX_ = "STAT_START_PREFIX_";

    /**
     * Null until init; every record method checks it, so calls made before init return false and
     * do not fail.
     */
    private static StatClient statClient;

    /**
     * In-memory cache of timestamps, shared by the daily start tags and the state-report key. The
     * same values are persisted through PrefsUtils so they survive a process restart.
     */
    private static Map<String, Long> startTimes = new HashMap<String, Long>();
    /**
     * Gate for the reportEvent-based record methods. init sets it to the saved choice, so those
     * events stay off until the user joins (setStatEnabled(true)).
     */
    private static boolean enabled = true;

    /**
     * synchronized and the null check together make the setup run once; later calls, even with
     * another Context, change nothing and do not reload the enabled flag.
     */
    public static synchronized void init(Context context) {
        if (statClient == null) {
            statClient = StatClient.getInstance(context);
            // Client settings are applied once, here, before any report can be sent.
            statClient.setPolicy(4);
            statClient.setLevel(0);
            statClient.setServerUrl("http://stats.example/api");
            statClient.setPageUrl("http://pages.example/box/c.html?para=");
            enabled = loadStatEnabled(context);
        }
    }

    /**
     * Reports "start" at most once per calendar day. The timestamp is saved only when report
     * returns true, so a failed send is tried again on the next call that day; the method returns
     * false when the report was already sent today or init has not run.
     */
    public static boolean recordStart(Context context) {
        if (statClient != null) {
            if (!isStartedToday(context, "start")) {
                boolean execute = statClient.report("start", 0, "");
                if (execute) {
                    long currentTimeMillis = System.currentTimeMillis();
                    startTimes.put("start", currentTimeMillis);
                    PrefsUtils.putLong(context, STAT_START_PREFIX_ + "start", currentTimeMillis);
                }
                return execute;
            }
        }
        return false;
    }

    /**
     * Unlike the event methods, this ignores the enabled flag and only needs init.
     */
    public static boolean sendHeartbeat(Context context) {
        if (statClient != null) {
            return statClient.report("heartbeat", 0, "");
        }
        return false;
    }

    /**
     * Pattern shared by the event methods below: nothing is sent and false is returned unless init
     * has run and enabled is true; otherwise the method returns the result of reportEvent, here
     * with a count of 1.
     */
    public static boolean recordRecommendedDownload(String appName) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("recommended.download", appName, 1);
            }
        }
        return res;
    }

    /**
     * The label is the runtime class name of the view, so each subclass is counted separately; a
     * null widgetView throws NullPointerException once the client is set and enabled is true.
     */
    public static boolean recordWidgetAdded(WidgetView widgetView) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("widget.added", widgetView.getClass().getName(), 1);
            }
        }
        return res;
    }

    /**
     * Shares the widget.added category with recordWidgetAdded but always uses the fixed label
     * "systemWidget" in place of a class name.
     */
    public static boolean recordSystemWidgetAdded() {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("widget.added", "systemWidget", 1);
            }
        }
        return res;
    }

    public static boolean recordWidgetRemoved(WidgetView widgetView) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("widget.removed", widgetView.getClass().getName(), 1);
            }
        }
        return res;
    }

    /**
     * The boolean picks one of two labels, "available" or "unavailable", under a single category.
     */
    public static boolean recordMobileSafe(boolean installed) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                if (installed) {
                    res = statClient.reportEvent("360.mobileSafe", "available", 1);
                } else {
                    res = statClient.reportEvent("360.mobileSafe", "unavailable", 1);
                }
            }
        }
        return res;
    }

    public static boolean recordWeatherWidget(String size) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("weather.widget", size, 1);
            }
        }
        return res;
    }

    public static boolean recordClockWidget(String size) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("clock.widget", size, 1);
            }
        }
        return res;
    }

    public static boolean recordTaskWidgetClick() {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("task.widget", "click", 1);
            }
        }
        return res;
    }

    public static boolean recordThemeClick(String themeId) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("theme.click", themeId, 1);
            }
        }
        return res;
    }

    /**
     * A null themeId becomes "0" and the label joins version name and theme id with a dash, so "X"
     * with a null id gives "X-0".
     */
    public static boolean recordThemeApply(String launcherVersionName, String themeId) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                if (themeId == null) {
                    themeId = "0";
                }
                String key = launcherVersionName + "-" + themeId;
                res = statClient.reportEvent("theme.apply", key, 1);
            }
        }
        return res;
    }

    /**
     * Builds the same version-and-theme label as recordThemeApply but sends it under its own
     * category.
     */
    public static boolean recordNewLauncherFromTheme(String launcherVersionName, String themeId) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                if (themeId == null) {
                    themeId = "0";
                }
                String key = launcherVersionName + "-" + themeId;
                res = statClient.reportEvent("launcher.newFromTheme", key, 1);
            }
        }
        return res;
    }

    public static boolean recordSettingsClick(String itemName) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("settings.click", itemName, 1);
            }
        }
        return res;
    }

    /**
     * True only when the first occurrence starts before limit; with limit 300, a first match at
     * index 250 gives true and one at 300 gives false.
     */
    private static boolean containsWithin(String string, String substring, int limit) {
        int index = string.indexOf(substring);
        return index >= 0 && index < limit;
    }

    /**
     * Logs the full trace, passes it to ThirdPartyWidget.recordError and sends a shortened copy.
     * Does nothing for a null exception or before init, and ignores the enabled flag; any failure
     * while building or sending is caught and logged, so this handler does not throw.
     */
    public static void reportCrash(Context context, Throwable exception) {
        if (exception == null || statClient == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();

            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            exception.printStackTrace(printWriter);
            Throwable cause = exception.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            String stacktrace = stringWriter.toString();

            Log.e("Launcher.StatManager", "Unexpected exception caught in handler: " + stacktrace);

            ThirdPartyWidget.recordError(context, stacktrace);

            // Keeps 300 characters by default. If one of the four markers starts within those
            // first 300 characters the excerpt grows to 1200, so "doInBackground()" at index 120
            // gives end 1200; every branch sets the same value.
            int end = 300;
            if (containsWithin(stacktrace, "doInBackground()", end)) {
                end = 1200;
            } else if (containsWithin(stacktrace,
                    "android.view.inputmethod.InputMethodManager", end)) {
                end = 1200;
            } else if (containsWithin(stacktrace,
                    "android.app.ActivityThread.releaseProvider", end)) {
                end = 1200;
            } else if (containsWithin(stacktrace,
                    "android.app.LoadedApk$ReceiverDispatcher$Args.run", end)) {
                end = 1200;
            }

            StringBuilder sb;

            // Shorter traces are kept whole, since substring would throw when end is past the
            // length.
            if (stacktrace.length() > end) {
                sb = new StringBuilder(stacktrace.substring(0, end));
            } else {
                sb = new StringBuilder(stacktrace);
            }

            // Append the first line from the app's own code if the truncated trace lacks it
            if (sb.indexOf("at com.qihoo360.ilauncher") < 0) {
                String match = "at com.qihoo360.ilauncher";
                // The search runs over the full trace, not the excerpt, so it can find a frame
                // that the cut removed.
                int index = stacktrace.indexOf(match);
                if (index < 0) {
                    match = "at net.renrira.launcher";
                    index = stacktrace.indexOf(match);
                }
                // Falls back to net.renrira.launcher frames. The whole line holding the first match
                // is appended; if neither package appears, nothing is added.
                if (index >= 0) {
                    // start is the newline before the match (or 0) and lend is the next newline
                    // after it (or the end), so the substring covers the whole frame line.
                    int start = stacktrace.lastIndexOf("\n", index);
                    if (start < 0) {
                        start = 0;
                    }
                    int lend = stacktrace.indexOf("\n", index + match.length());
                    if (lend < 0) {
                        lend = stacktrace.length();
                    }
                    String line = stacktrace.substring(start, lend);
                    sb.append("\n");
                    sb.append(line);
                }
            }

            // Only the excerpt is sent; the full trace goes only to the log and to recordError.
            json.put("stackTrace", sb.toString());

            statClient.reportJson("crash", 3, 2, json);
        } catch (Throwable e) {
            Log.e("Launcher.StatManager", "Error while retrieving stack trace", e);
        }
    }

    /**
     * Checks memory first and preferences second; a missing or non-positive timestamp means not
     * started. Otherwise true only when year, month and day of month match today in the default
     * time zone, so a start at 23:59 and a check at 00:01 give false.
     */
    public static boolean isStartedToday(Context context, String tag) {
        Long lastStart = startTimes.get(tag);
        if (null == lastStart) {
            lastStart = PrefsUtils.getLong(context, STAT_START_PREFIX_ + tag, -1L);
        }

        if (lastStart > 0) {
            Calendar lastCalendar = Calendar.getInstance();
            lastCalendar.setTimeInMillis(lastStart);
            Calendar cur = Calendar.getInstance();
            return cur.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR) && cur.get(Calendar.MONTH) == lastCalendar.get(Calendar.MONTH) && cur.get(Calendar.DAY_OF_MONTH) == lastCalendar.get(Calendar.DAY_OF_MONTH);
        }

        return false;
    }

    /**
     * 1000 × 3600 × 24 × 7 = 604,800,000 ms, one week.
     */
    private static final long REPORT_INTERVAL_MS = 1000L * 3600 * 24 * 7;

    /**
     * Returns false while the last saved time lies within the past week. Otherwise it stamps the
     * current time in memory and in preferences and returns true, so the call itself uses up the
     * slot and a second call right after returns false. A saved time later than now counts as
     * expired.
     */
    public static boolean shouldReportState(Context context) {
        Long lastTimestamp = startTimes.get(KEY_STATE_STAT_TIMESTAMP);
        if (null == lastTimestamp) {
            lastTimestamp = PrefsUtils.getLong(context, KEY_STATE_STAT_TIMESTAMP, -1L);
        }
        long currentTime = System.currentTimeMillis();
        if (lastTimestamp > 0 && lastTimestamp <= currentTime && currentTime - lastTimestamp <= REPORT_INTERVAL_MS) {
            return false;
        }
        startTimes.put(KEY_STATE_STAT_TIMESTAMP, currentTime);
        PrefsUtils.putLong(context, KEY_STATE_STAT_TIMESTAMP, currentTime);
        return true;
    }

    /**
     * Reads only the persisted flag; init copies it into the in-memory enabled field that the
     * record methods check.
     */
    public static boolean loadStatEnabled(Context context) {
        return PrefsUtils.getBoolean(context, KEY_STAT_ENABLED, false);
    }

    /**
     * Sets memory first so the event methods see the change at once; the value is also saved, so a
     * later init reads the same choice back.
     */
    public static void setStatEnabled(Context context, boolean stat) {
        enabled = stat;
        PrefsUtils.putBoolean(context, KEY_STAT_ENABLED, enabled);
    }

    /**
     * Returns the in-memory flag, which starts as true until init replaces it with the saved
     * value.
     */
    public static boolean isStatEnabled(Context context) {
        return enabled;
    }

    public static boolean recordSwitcherWidget(String size) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("switcher.widget", size, 1);
            }
        }
        return res;
    }

    public static boolean recordSwitcherWidgetSettings(String switchType) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("switcher.widget.settings", switchType, 1);
            }
        }
        return res;
    }

    public static boolean recordSwitcherClick(String resolverName) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("switcher.click", resolverName, 1);
            }
        }
        return res;
    }

    public static boolean recordSwitcherDetail(String resolverName) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("switcher.detail", resolverName, 1);
            }
        }
        return res;
    }

    public static boolean recordFolderCreation(String method) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("folder.creation", method, 1);
            }
        }
        return res;
    }

    public static boolean recordChangeWallpaperEntry(String entry) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("changewallpaper.entry", entry, 1);
            }
        }
        return res;
    }

    public static boolean recordChangeRingtoneEntry(String entry) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("changeringtone.entry", entry, 1);
            }
        }
        return res;
    }

    public static boolean recordChangeEffectEntry(String entry) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("changeeffect.entry", entry, 1);
            }
        }
        return res;
    }

    public static boolean recordMenuType(String type) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("menu.type", type, 1);
            }
        }
        return res;
    }

    public static boolean recordScreenEditEntry(String entry) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("screenedit.entry", entry, 1);
            }
        }
        return res;
    }

    /**
     * Uses report in place of reportEvent, under "status." plus name, so "defaultlauncher" gives
     * "status.defaultlauncher"; a null status is sent as the text "null", any other as its
     * toString.
     */
    public static boolean recordStatus(String name, Object status) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                if (status == null) {
                    status = "null";
                }
                res = statClient.report("status." + name, 0, status.toString());
            }
        }
        return res;
    }

    public static boolean recordResettleWorkspaceFunc(String func) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                String category = "resettleWorkspace.func";
                res = statClient.reportEvent(category, func, 1);
            }
        }

        return res;
    }

    /**
     * The function name goes into the category and the choice becomes the label, so func "sort"
     * accepted gives category "resettleWorkspace.func.sort" with label "accept".
     */
    public static boolean recordResettleWorkspaceChoice(String func, boolean select) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                String category = "resettleWorkspace.func." + func;
                res = statClient.reportEvent(category, select ? "accept" : "deny", 1);
            }
        }

        return res;
    }

    public static boolean recordQuickAccessEntry(String entry) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("quickaccess.entry", entry, 1);
            }
        }

        return res;
    }

    /**
     * Unlike most event methods, the count comes from the caller and is not fixed at 1.
     */
    public static boolean recordHideAppsEntry(String entry, int count) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("hideapps.entry", entry, count);
            }
        }

        return res;
    }

    /**
     * Count also comes from the caller here.
     */
    public static boolean recordCleanerWhitelistEntry(String entry, int count) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("cleanerwhitelist.entry", entry, count);
            }
        }

        return res;
    }

    public static boolean recordQuickAccessSection(String section) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("quickaccess.section", section, 1);
            }
        }

        return res;
    }

    /**
     * Sends the package name of the current default home activity, or "<NONE>" when LauncherUtils
     * finds none; because it goes through recordStatus, it sends nothing when stats are disabled.
     */
    public static void reportDefaultLauncher(Context context) {
        ResolveInfo ri = LauncherUtils.getDefaultHomeActivity(context);
        if (ri == null) {
            recordStatus("defaultlauncher", "<NONE>");
        } else {
            recordStatus("defaultlauncher", ri.activityInfo.packageName);
        }
    }

    /**
     * Each item's accessor fills a fresh JSONObject. Items whose accessor throws are dropped and
     * the loop goes on, so the result holds only the items that succeeded and an empty list gives
     * "[]"; a null list throws.
     */
    public static String toJsonArray(List<? extends ItemInfo> infos) {
        JSONArray array = new JSONArray();
        for (ItemInfo info : infos) {
            try {
                JSONObject j = new JSONObject();

                info.getJsonAccessor().onResponse(j);

                array.put(j);
            } catch (Exception e) {
                // Skip items that fail to serialize.
            }
        }
        return array.toString();
    }

    public static boolean recordWallpaperRingTrigger() {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("wallpaperring", "trigger", 1);
            }
        }
        return res;
    }

    public static boolean recordFeatureWidgetEntry() {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                // Sent with an empty label, since the entry has no detail.
                res = statClient.reportEvent("featurewidget.entry", "", 1);
            }
        }
        return res;
    }

    public static boolean recordFeatureWidgetChild(String name) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("featurewidget.child", name, 1);
            }
        }
        return res;
    }

    public static boolean recordPictureWidgetTemplate(String desc) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("picturewidget.template", desc, 1);
            }
        }
        return res;
    }

    /**
     * The int is sent as text, so 48 becomes the label "48"; the boolean methods below likewise
     * send "true" or "false".
     */
    public static boolean recordIconSize(int iconSize) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("settings.iconSize", iconSize + "", 1);
            }
        }
        return res;
    }

    public static boolean recordLockHomeScreen(boolean isLock) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("settings.lockHomeScreen", isLock + "", 1);
            }
        }
        return res;
    }

    public static boolean recordHideStatusbar(boolean isHide) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("settings.hideStatusbar", isHide + "", 1);
            }
        }
        return res;
    }

    public static boolean recordHomeLayout(String layout) {
        boolean res = false;
        if (statClient != null) {
            if (enabled) {
                res = statClient.reportEvent("settings.homeLayout", layout, 1);
            }
        }
        return res;
    }
}
