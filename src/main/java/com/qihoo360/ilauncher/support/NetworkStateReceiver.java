/*
 * Runs a once-a-day heartbeat job whenever the network is usable, triggered by connectivity
 * broadcasts with a connected network or by its own timer broadcast. onNetworkAvailable checks the
 * last heartbeat time, starts DailyJobThread and saves the new time if more than 24 hours have
 * passed, then re-arms the timer alarm. The last heartbeat time is cached in a static field that
 * is loaded lazily from preferences under "stat_heartbeat". notifyUpgrade lets outside code build
 * and post an upgrade notification from UpgradeChecker's pending VersionInfo.
 */
package com.qihoo360.ilauncher.support;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.upgrade.UpgradeDialogActivity;

import unnamed.AnalyticsLogger;
import unnamed.DailyJobThread;
import unnamed.TaskIdRegistry;
import unnamed.LauncherUtils;
import unnamed.UpgradeChecker;
import unnamed.VersionInfo;

import unnamed.PrefsUtils;
import unnamed.NetworkUtils;

public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * Static, so the cached time is shared by every receiver instance in the process; null means
     * not yet loaded, -1 means never saved.
     */
    private static Long lastHeartbeat = null; // 上次心跳的时间

    /**
     * Per-instance re-entry guard; it is reset in a finally block, so an early return or exception
     * clears it.
     */
    private boolean upgradeNotifying = false;

    public static void notifyUpgrade(NetworkStateReceiver receiver,
            Context context) {
        receiver.showUpgradeNotification(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // 初始化统计log记录器
            AnalyticsLogger.init(context);

            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkInfo info = (NetworkInfo) intent
                        .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Disconnect broadcasts carry an unconnected NetworkInfo and are ignored here.
                if (info != null && info.isConnected()) {
                    onNetworkAvailable(context);
                }
            }
            // This action is the one scheduleHeartbeat arms, so the alarm re-enters the same
            // check.
            if (intent.getAction().equals("com.qihoo360.ilauncher.timer")) {
                onNetworkAvailable(context);
            }
        } catch (Exception e) {
            // 不能报出异常
        }
    }

    private void onNetworkAvailable(Context context) {
        // The timer path arrives without any connectivity check, so when offline this returns
        // before rescheduling and the next connected broadcast restarts the cycle.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        // 此时网络可用，检查是否过了一天，进行心跳上报
        long now = System.currentTimeMillis();
        // Must run before isHeartbeatToday, which unboxes the static field.
        loadLastHeartbeat(context);
        // With a last heartbeat at 1000, now = 1000 + 86400000 still counts as today, while one
        // millisecond later the job runs.
        if (!isHeartbeatToday(context, now)) {
            runBackgroundJob(context);

            // 设置上次心跳时间
            saveHeartbeat(context, now);
        }

        // Runs after the possible save, so the alarm targets 24 hours after the newest heartbeat.
        scheduleHeartbeat(context);
    }

    private void runBackgroundJob(Context context) {
        // The job runs on its own thread, and the time is saved right after it starts, not after
        // it completes.
        new DailyJobThread(this, context).start();
    }

    private void showUpgradeNotification(Context context) {
        if (upgradeNotifying) {
            return;
        }
        upgradeNotifying = true;
        try {
            VersionInfo info = UpgradeChecker.getPendingUpgrade(context);
            if (info == null) {
                return;
            }

            Notification notification = buildUpgradeNotification(context, info);
            int taskId = TaskIdRegistry
                    .getTaskId("com.qihoo360.ilauncher");

            LauncherUtils.notifyIfEnabled(context, taskId, notification);
        } catch (Exception e) {
            // donothing
        } finally {
            upgradeNotifying = false;
        }
    }

    private Notification buildUpgradeNotification(Context context,
            VersionInfo info) {
        Intent clickIntent = new Intent(context, UpgradeDialogActivity.class);
        // The version data rides on the click intent so the dialog activity can read it.
        info.writeToIntent(clickIntent);

        // UPDATE_CURRENT replaces extras on a matching pending intent so the newest version data
        // is delivered, and ONE_SHOT lets it fire once.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        flags |= PendingIntent.FLAG_ONE_SHOT;
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                clickIntent, flags);
        info.writeToIntent(null); // 清空存储的版本信息

        // 状态栏显示的内容
        CharSequence tickerText = context
                .getText(R.string.downloadservice_launcher_title);
        Notification notification = new Notification(
                R.drawable.download_launcher_notification, tickerText,
                System.currentTimeMillis());

        // notification 显示的标题和描述
        CharSequence title = info.getAppName();
        title = title
                + context.getString(R.string.download_title_suffix);
        CharSequence detail = context
                .getString(R.string.download_notification_detail_prefix)
                + info.getVersionName()
                + context
                        .getString(R.string.download_notification_detail_suffix);
        // INSISTENT repeats the alert until the user responds; AUTO_CANCEL removes the
        // notification when it is tapped.
        notification.flags = Notification.FLAG_INSISTENT
                | Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, title, detail, contentIntent);
        return notification;
    }

    private void loadLastHeartbeat(Context context) {
        if (lastHeartbeat == null) {
            long lastTime = PrefsUtils.getLong(context,
                    "stat_heartbeat", -1L);
            // A stored -1 fails the lastHeartbeat > 0 test, so a first run always starts the job.
            lastHeartbeat = lastTime;
        }
    }

    private void saveHeartbeat(Context context, long now) {
        PrefsUtils.putLong(context, "stat_heartbeat", now);
        lastHeartbeat = now;
    }

    // 判断当前日期是否有进行心跳
    private boolean isHeartbeatToday(Context context, long now) {
        // The lastHeartbeat <= now clause makes a stored time later than the current clock count
        // as not today, so the job runs again.
        return lastHeartbeat > 0 && lastHeartbeat <= now
                && now - lastHeartbeat <= 86400000L;
    }

    // 设置下次心跳的时间
    private void scheduleHeartbeat(Context context) {
        Intent intent = new Intent("com.qihoo360.ilauncher.timer");
        // Same action and request code each time, so CANCEL_CURRENT plus AlarmManager.set leave
        // one pending timer alarm.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        long nextTime = lastHeartbeat + 86400000L; // 24小时后
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device; the broadcast is delivered once the device is awake after
        // nextTime.
        alarmManager.set(AlarmManager.RTC, nextTime, pending);
    }

}
