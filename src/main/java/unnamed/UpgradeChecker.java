package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

public class UpgradeChecker {

    private final Context context;
    private final Handler handler;

    private long lastCheckTime = 0L;
    private long lastAttemptTime = 0L;

    private volatile boolean checking = false;

    public UpgradeChecker(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * check and perform upgrade if possible
     */
    public void checkAndUpgrade() {
        if (shouldCheck()) {
            UpgradeChecker2.checkPackageUpgrades(context);
            saveLastCheck();
        }
    }

    public void onResumeHook(Context context) {
    }

    /**
     * Returns the stored upgrade info unless its version code is the ignored one.
     */
    public static VersionInfo getPendingUpgrade(Context context) throws PackageManager.NameNotFoundException {
        VersionInfo result = null;
        VersionInfo latestInfo = UpgradeHelper.getUpgradeInfo(context);
        int latestIgnoredVersion = UpgradeHelper.getIgnoredVersionCode(context);

        if (latestInfo != null && latestIgnoredVersion != latestInfo.getVersionCode()) {
            result = latestInfo;
        }
        return result;
    }

    public void saveLastAttempt() {
        lastAttemptTime = System.currentTimeMillis();
        UpgradeHelper.setLastUpgradeTime(context, lastAttemptTime);
    }

    public boolean shouldCheck() {
        boolean shouldCheck = false;
        if (NetworkUtils.isNetworkAvailable(context)) {
            long now = System.currentTimeMillis();
            if (lastCheckTime == 0L) {
                lastCheckTime = UpgradeChecker2.getLastCheckTime(context);
            }
            final long sub = now - lastCheckTime;
            if (sub < 0 || sub > 3 * AlarmManager.INTERVAL_DAY) {
                shouldCheck = true;
            }
        }
        return shouldCheck;
    }

    public void saveLastCheck() {
        lastCheckTime = System.currentTimeMillis();
        UpgradeChecker2.setLastCheckTime(context, lastCheckTime);
    }
}
