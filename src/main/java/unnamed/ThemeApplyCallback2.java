/*
 * Chooses how to start a theme download once user info arrives. A logged-in user with status 1
 * starts the download with that user. Otherwise, a theme that needs purchase sends message 200 to
 * the handler. A theme that does not need purchase starts downloading with no user.
 */
package unnamed;

import android.os.Handler;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeApplyCallback2 implements ThemeInfoListener {
    final ThemeOnlineDetailActivity activity;
    final ThemeDetail item;
    final Handler handler;

    public ThemeApplyCallback2(ThemeOnlineDetailActivity activity, ThemeDetail item,
                              Handler handler) {
        this.activity = activity;
        this.item = item;
        this.handler = handler;
    }

    @Override
    public void onThemeInfo(int status, UserInfo result) {
        if (status == 1 && result != null && result.isLoggedIn() == true) {
            ThemeOnlineDetailActivity.dispatchStartDownload(activity, item, result);
        } else if (item.needsPurchase() == true) {
            handler.obtainMessage(200).sendToTarget();
        } else {
            ThemeOnlineDetailActivity.dispatchStartDownload(activity, item, null);
        }
    }
}
