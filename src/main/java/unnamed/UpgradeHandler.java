/*
 * Turns the upgrade check thread's messages into dialogs on the handler's thread. Message 7 shows
 * an already-newest notice whose OK finishes the activity, and 6 shows the upgrade dialog for the
 * stored VersionInfo. Message 8 shows an error notice chosen by the code in the message data. Each
 * recognised message first calls UpgradeActivity.stopProgress; other what values are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.settings.UpgradeActivity;

// Handler的子类
public class UpgradeHandler extends Handler
{
    final UpgradeActivity activity;

    /**
     * The implicit Handler constructor binds to the looper of the constructing thread, so create
     * this on the UI thread, where the dialogs must be shown.
     */
    public UpgradeHandler(UpgradeActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        default:
            return;

        // 已是最新版本的提示框
        case 7:
            UpgradeActivity.stopProgress(this.activity);
            DialogUtils.showCancelableDialog(UpgradeActivity.getActivityContext(this.activity),
            	activity
                .getString(R.string.settings_version_update), activity
                .getString(R.string.settings_version_is_already_newest),
                activity.getString(R.string.ok),
                new UpgradeFinishListener(this),
                new UpgradeCancelListener(this));
                return;

        case 6:
            UpgradeActivity.stopProgress(this.activity);
            // Set by LauncherUpgradeCheckThread just before it sent message 6; when null, no
            // dialog is shown.
            VersionInfo versionInfo = UpgradeActivity.getUpgradeInfo(this.activity);
            if (versionInfo != null)
            {
            	Class<UpgradeActivity> activityClass = UpgradeActivity.class;
                final Intent opposeIntent = PackageUpgradeChecker.buildUpgradeIntent(UpgradeActivity.getActivityContext(activity), activityClass, versionInfo);
                // The shown dialog is stored on the activity; both button listeners come from
                // identical createClickListener calls.
                UpgradeActivity.setDialog(this.activity,
                    UpgradeChecker.showUpgradeDialog(UpgradeActivity.getActivityContext(activity), false, versionInfo,
                        UpgradeActivity.createClickListener(activity, UpgradeActivity.getActivityContext(activity)),
                        UpgradeActivity.createClickListener(activity, UpgradeActivity.getActivityContext(activity)),
                        opposeIntent));
            }
            return;

        // 用于显示错误提示框
        case 8:
            UpgradeActivity.stopProgress(this.activity);
            Bundle data = msg.getData();
            // Without the error key, only the progress is stopped and no dialog appears.
            if ((data == null)
                    || (!data.containsKey("checkUpgradeError")))
                return;

            int messageId;
            switch (data.getInt("checkUpgradeError"))
            {
            case 1: // 网络连接错误
                messageId = R.string.download_checking_connection_failed;
                break;
            case 2: // 服务端错误
                messageId = R.string.download_checking_connection_server_error;
                break;
            // Code 3 and any unknown code share the generic message, so an unknown code such as 5
            // shows download_checking_error.
            case 3:
            default:
                messageId = R.string.download_checking_error;
                break;
            }

            // Unlike message 7, this dialog's listeners only call dismissDialog and do not finish
            // the activity.
            DialogUtils.showCancelableDialog(UpgradeActivity.getActivityContext(this.activity),
            	activity.getString(R.string.settings_version_update),
            	activity.getString(messageId),
                activity.getString(R.string.ok),
                new UpgradeClickListener(this),
                new UpgradeDialogCancelListener(this));
                return;

        }
    }
}
