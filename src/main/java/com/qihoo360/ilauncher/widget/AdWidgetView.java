/*
 * Base for placeholder widgets that are identified by a package-style key string. The lifecycle
 * hooks are empty defaults for subclasses to override, and handleClick is abstract. Two static
 * helpers work from a key alone. One starts a download unless a download is already running for
 * that key. The other routes a known key to the matching subclass's prompt.
 */
package com.qihoo360.ilauncher.widget;

import android.app.Activity;
import android.content.Context;

import com.qihoo360.ilauncher.R;

import unnamed.DownloadHandler;
import unnamed.UpgradeCheckThread;
import unnamed.DialogUtils;
import unnamed.TaskIdRegistry;

public abstract class AdWidgetView extends WidgetView {
    /**
     * Package-style key fixed by each subclass; for example, CalendarView passes the calendar key.
     */
    protected final String key;

    public AdWidgetView(Activity activity, String key) {
        super(activity);
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onAdded(boolean animated) {
    }

    public void onRemoved(boolean animated) {
    }

    public void onDestroy() {
    }

    public void onScreenOn() {
    }

    public void onScreenOff() {
    }

    public void onCloseSystemDialogs() {
    }

    public abstract void handleClick();

    public static void downloadWidget(Context context, String key) {
        // A repeated request for a key that TaskIdRegistry reports as downloading only shows a
        // toast, and no thread is started.
        if (TaskIdRegistry.isDownloading(key)) {
            DialogUtils.showToast(context, R.string.download_isDownloading);
            return;
        }
        DownloadHandler downloadhandler = new DownloadHandler(context);
        // The check runs on a new thread with the handler created here, so each call makes a fresh
        // handler and thread.
        UpgradeCheckThread upgradecheckthread = new UpgradeCheckThread(context, key, downloadhandler);
        upgradecheckthread.start();
    }

    public static void launchWidget(Context context, String key) {
        // Keys that match no branch do nothing. The constant is the receiver of equals, so a null
        // key is also ignored without an exception.
        if ("net.renrira.launcher.widget.clockweather".equals(key)) {
            ClockWeatherView.promptClockWeatherInstallOrDownload(context);
        } else if ("net.renrira.launcher.widget.clock".equals(key)) {
            ClockView.promptClockDownload(context);
        } else if ("net.renrira.launcher.widget.calendar".equals(key)) {
            CalendarView.promptCalendarDownload(context);
        } else if ("net.renrira.launcher.widget.weibo".equals(key)) {
            WeiboView.launchWidget(context, key);
        }
    }
}
