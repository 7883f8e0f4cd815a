/*
 * Background service that downloads an upgrade APK described by the start intent and stops itself
 * when no downloads remain. onStartCommand handles only command type 1. That command reads a
 * VersionInfo, skips packages that are already downloading, and builds a DownloadTask wrapped in a
 * helper that is kept in the task list. removeTask and stopIfIdle call stopSelf once that list is
 * empty.
 */
package com.qihoo360.ilauncher.support.downloadservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo360.ilauncher.support.settings.UpgradeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApplyCallback;
import unnamed.TaskListener;
import unnamed.DownloadServiceHelper;
import unnamed.DownloadTask;
import unnamed.TaskIdRegistry;
import unnamed.LauncherUtils;
import unnamed.UpgradeChecker;
import unnamed.PackageUpgradeChecker;
import unnamed.VersionInfo;

public class DownloadService extends Service {

    private List<DownloadServiceHelper> tasks = new ArrayList<DownloadServiceHelper>();

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service is driven only through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // A missing type extra yields -1, so such an intent does no work and only returns
        // START_NOT_STICKY.
        int cmd = intent.getIntExtra("type", -1);

        if (cmd == 1) {
            startDownload(intent);
        }

        return Service.START_NOT_STICKY;
    }

    public void removeTask(DownloadServiceHelper task) {
        if (tasks.contains(task)) {
            tasks.remove(task);
        }

        if (tasks.isEmpty()) {
            stopSelf();
        }
    }

    public void stopIfIdle() {
        if (tasks.isEmpty()) {
            stopSelf();
        }
    }

    private void startDownload(Intent intent) {
        VersionInfo info = VersionInfo.readFromIntent(intent);

        if (info == null) {
            return;
        }

        String packageName = info.getPackageName();

        // A package that is already downloading is not started again, and the service stops if its
        // own list is empty.
        if (TaskIdRegistry.isDownloading(packageName)) {
            stopIfIdle();
            return;
        }

        final DownloadTask task;

        String apkName = UpgradeChecker.getApkFileName(info);
        File file = LauncherUtils.getUpgradeFile(apkName);
        ApplyCallback callback = new ApplyCallback();
        task = new DownloadTask(this, apkName, file, info.getUrl(), info.getChecksum(), callback, createNotifier(info));

        final Intent upgradeInfo = PackageUpgradeChecker.buildUpgradeIntent(this, UpgradeActivity.class, info);
        task.setIntent(upgradeInfo);

        DownloadServiceHelper helper = new DownloadServiceHelper(task, this);

        // The helper is added before start, so the list is non-empty while the task runs and
        // removeTask can find it.
        task.setTaskId(TaskIdRegistry.getTaskId(packageName));
        tasks.add(helper);
        task.start();
    }

    private TaskListener createNotifier(VersionInfo info) {
        return UpgradeChecker.createDownloadListener(getApplicationContext(), info);
    }
}
