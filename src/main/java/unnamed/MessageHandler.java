/*
 * Main-thread handler for one activity that ignores every message once the activity is finishing.
 * Its codes drive the loading view: refresh data, show loading and start a load, show reloading,
 * or hide loading and deliver a result.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.ringtone.MBaseActivity;

public class MessageHandler extends Handler {

    final MBaseActivity activity;

    public MessageHandler(MBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            switch (msg.what) {
                case 1048332:
                    activity.refreshData();
                    break;
                case 1048333:
                    activity.loadingView.showLoading();
                    activity.startLoad(activity.handler);
                    break;
                case 1048334:
                    activity.loadingView.showReloading();
                    break;
                case 16776968:
                    activity.loadingView.hideLoading();
                    // onLoadResult gets msg.what, which is always 16776968 in this branch, and the
                    // payload carried in msg.obj.
                    activity.onLoadResult(msg.what, msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
