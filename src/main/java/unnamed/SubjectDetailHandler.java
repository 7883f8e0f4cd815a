/*
 * Main-thread handler for the subject detail screen: message 11 hands its payload, unchecked, to
 * the activity's dispatchSubjectInfo, and every message is dropped once the activity is finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeSubjectDetailActivity;

public class SubjectDetailHandler extends Handler {

    final ThemeSubjectDetailActivity activity;

    public SubjectDetailHandler(ThemeSubjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            switch (msg.what) {
                case 11:
                    ThemeSubjectDetailActivity.dispatchSubjectInfo(activity, msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
