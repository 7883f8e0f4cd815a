/*
 * Background thread that checks whether a newer version of an installed package is available and,
 * if so, posts a notification. run reads the installed versionCode and passes it to
 * PackageUpgradeChecker.fetchUpgrade with the package name and channel. A null result means there
 * is no upgrade. Otherwise it cancels any earlier notification under the package's task id and
 * builds a notification whose tap opens UpgradeActivity with the version details. It then posts it
 * through LauncherUtils.notifyIfEnabled. Every exception is swallowed, so any failure ends the
 * thread without a notification.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.settings.UpgradeActivity;

/*default*/final class UpgradeNotifyThread extends Thread
{
    final Context context;
    final String packageName;
    final String channel;
    
    /*default*/ UpgradeNotifyThread(Context context, String packageName, String channel)
    {
        super();
        this.context = context;
        this.packageName = packageName;
        this.channel = channel;
    }

    @Override
    public void run()
    {
        try
        {
            PackageManager pm = this.context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch below absorbs it.
            PackageInfo pkgInfo = pm.getPackageInfo(this.packageName, 0);

            VersionInfo versionInfo =
                PackageUpgradeChecker.fetchUpgrade(this.context, pkgInfo.packageName,
                                pkgInfo.versionCode, this.channel);

            if (versionInfo != null)
            {
                // The same id is used to cancel the old notification, as the PendingIntent request
                // code, and to post the new notification.
                int id = TaskIdRegistry.getTaskId(pkgInfo.packageName);
                LauncherUtils.cancelNotification(this.context, id);
                String notifyTitle = versionInfo.getAppName() + this.context.getString(R.string.download_title_suffix);
                Notification notification =
                        new Notification(R.drawable.download_got_upgrade, notifyTitle, System.currentTimeMillis());
                // FLAG_AUTO_CANCEL removes the notification when it is tapped, and FLAG_INSISTENT
                // repeats its alert until the user acknowledges it.
                notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;

                Intent detailsIntent =
                        PackageUpgradeChecker.buildUpgradeIntent(this.context, UpgradeActivity.class, versionInfo);
                versionInfo.writeToIntent(detailsIntent);

                // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent so
                // the newest version details are used; FLAG_ONE_SHOT allows it to be sent only
                // once.
                PendingIntent contentIntent = PendingIntent.getActivity(this.context, id, detailsIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                // The detail text is built as prefix string, then version name, then suffix
                // string.
                notification.setLatestEventInfo(this.context, notifyTitle,
                        this.context.getString(R.string.download_notification_detail_prefix)
                        + versionInfo.getVersionName()
                        + this.context.getString(R.string.download_notification_detail_suffix), contentIntent);
                
                LauncherUtils.notifyIfEnabled(this.context, id, notification);
            }
        }
        catch (Exception exception)
        {
            /* Ignore */
        }
    }
}
