/*
 * Background task that kills the background processes of other apps, then reports how much memory
 * that freed. doInBackground stores the free memory before killing in MemoryUtils.lastFreeMemory,
 * then kills each installed package that is not white-listed and runs under an app uid. When this
 * launcher is the default home, home packages are also skipped. onPostExecute broadcasts the freed
 * megabytes and the used-memory percentage, then starts a WhiteListSaveThread if a listener is
 * set.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.qihoo360.ilauncher.widget.taskmanager.TaskManagerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class KillTask extends AsyncTask<Context, Integer, Context> {

    /**
     * Read from /proc/meminfo on the first report and kept for the life of the process; -1 means
     * it has not been read yet.
     */
    private static long totalMemory = -1;

    private static String lastPackageName;

    /**
     * Source of the white-list settings; WhiteListSaveThread sets it to null after saving, and a
     * null listener skips the save.
     */
    SysClearService listener;

    @Override
    protected Context doInBackground(Context... contexts) {
        return killBackgroundApps(contexts);
    }

    @Override
    protected void onPostExecute(Context result) {
        reportMemory(result);
    }

    public KillTask(SysClearService listener) {
        this.listener = listener;
    }

    /**
     * A null context returns before anything is broadcast. The freed amount is the current free
     * memory minus the baseline stored before killing: 300 MB before and 420 MB after give 120.
     * The current value then becomes the new baseline.
     */
    protected void reportMemory(Context context) {
        if (context == null) {
            return;
        }

        if (totalMemory == -1) {
            totalMemory = MemoryUtils.getTotalMemory();
        }
        Intent intent = new Intent(TaskManagerView.ACTION_REFRESH);
        long currentFree = MemoryUtils.getFreeMemory(context);
        intent.putExtra("taskmanager_free_memory", MemoryUtils.bytesToMb(currentFree
                - MemoryUtils.lastFreeMemory));
        MemoryUtils.lastFreeMemory = currentFree;

        // Used share of total memory, truncated to int: 1000 MB total with 420 MB free gives 58.
        intent.putExtra("task_manager_end_percent", (int) (100 - MemoryUtils.lastFreeMemory * 100.0 / totalMemory));
        context.sendBroadcast(intent);

        if (listener != null) {
            // Runs on its own thread so the settings fetch and the synchronous preference commit
            // stay off the main thread, where onPostExecute runs.
            new WhiteListSaveThread(this, context).start();
        }

        super.onPostExecute(context);
    }

    protected Context killBackgroundApps(Context... contexts) {
        // The baseline must be taken before any process is killed, so that reportMemory can
        // measure the difference.
        MemoryUtils.lastFreeMemory = MemoryUtils.getFreeMemory(contexts[0]);
        // The outer catch covers failures in listing packages; the inner catch lets one failing
        // package not stop the rest.
        try {

            PackageManager pm = contexts[0].getPackageManager();

            ActivityManager mActivityManager = (ActivityManager) contexts[0]
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            final int packageSize = packages.size();
            List<String> launcherPackages = isLauncherPackage(contexts[0]) ? LauncherUtils
                    .getHomePackageNames(contexts[0]) : null;

            for (int i = 0; i < packageSize; i++) {
                try {
                    PackageInfo packageInfo = packages.get(i);
                    lastPackageName = packageInfo.packageName;
                    // A uid of 10000 or more is the first application uid, so system uids are
                    // never killed.
                    if (!MemoryUtils.isWhiteListed(lastPackageName) && packageInfo.applicationInfo.uid >= 10000
                            && (launcherPackages == null || !launcherPackages.contains(lastPackageName))) {
                        // killBackgroundProcesses exists from API 8; older releases use
                        // restartPackage, but skip packages whose sharedUserId is one of the
                        // listed system, phone, shared or media ids.
                        if (BuildInfo.sdkVersion >= Build.VERSION_CODES.FROYO) {
                            mActivityManager.killBackgroundProcesses(lastPackageName);
                        } else {
                            String sharedPackageName = packageInfo.sharedUserId;
                            if (sharedPackageName == null || (
                                            !sharedPackageName.equalsIgnoreCase("android.uid.system") && !sharedPackageName
                                            .equalsIgnoreCase("android.uid.shared")
                                            && !sharedPackageName.equalsIgnoreCase("android.uid.phone")
                                            && !sharedPackageName.equalsIgnoreCase("com.google.uid.shared")
                                            && !sharedPackageName.equals("android.media"))) {
                                mActivityManager.restartPackage(lastPackageName);
                            }
                        }
                    }
                } catch (Exception e) {
                    LauncherUtils.logError(e);
                }
            }
        } catch (Throwable t) {
            LauncherUtils.logError(t);
        }
        // Returns the first context even after a failure, so onPostExecute still reports.
        return contexts[0];
    }

    /**
     * True only when the default home activity belongs to one of two hard-coded packages; only
     * then are the home packages kept out of the kill list.
     */
    private boolean isLauncherPackage(Context context) {
        ResolveInfo resolveInfo = LauncherUtils.getDefaultHomeActivity(context
                .getApplicationContext());
        boolean isLauncherPackage = false;
        if (resolveInfo != null) {
            String activityPackageName = resolveInfo.activityInfo.applicationInfo.packageName;
            isLauncherPackage = TextUtils.equals("com.qihoo360.ilauncher",
                    activityPackageName)
                    || TextUtils.equals("com.qihoo360.launcher.screenlock", activityPackageName);
        }
        return isLauncherPackage;
    }

    /**
     * Collects the keys whose value is 0 into a string ending in a comma, in the map's iteration
     * order: {a=0, b=1, c=0} gives "a,c,". That string is stored under
     * task_manager_white_list_preference, and the same keys go to refreshTaskManagerWhiteList as a
     * list. A null or empty map changes nothing.
     */
    public void saveWhiteList(final Context context, Map map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        List<String> list = new ArrayList<>();
        Iterator iterator = map.keySet().iterator();
        StringBuilder black = new StringBuilder();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Integer set = (Integer) map.get(key);
            if (set.intValue() == 0) {
                black.append(key + ",");
                list.add(key);
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("task_manager_white_list_preference", black.toString())
                    .commit();
        }
        LauncherPreferences.refreshTaskManagerWhiteList(context, list);
    }
}
