/*
 * Reacts to messages from the theme download flow on the handler's thread. Pay-list errors show a
 * toast, and 107 starts a download. 108 begins a new download round that reports back to this
 * handler, and 109 shows the network error view. 200 stores DOWNLOAD and the theme as pending
 * before opening the theme store with request code 12. Codes not listed are ignored.
 */
package unnamed;

import com.qihoo360.ilauncher.R;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeDownloadHandler extends Handler {
    final ThemeOnlineDetailActivity activity;
    final ThemeDetail item;

    public ThemeDownloadHandler(ThemeOnlineDetailActivity activity, ThemeDetail item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 105:
            case 106:
                DialogUtils.showToastResource(activity, R.string.theme_getpaylit_error);
                break;
            case 107: {
                // When the message carries a UserInfo, the download starts with it directly.
                // Otherwise, the theme list is loaded and ThemeDownloadFallback decides from the
                // user info it is given.
                if (msg.obj != null && (msg.obj instanceof UserInfo)) {
                    UserInfo info = (UserInfo)msg.obj;
                    ThemeOnlineDetailActivity.dispatchStartDownload(activity, item, info);
                } else {
                    ThemeManager.getInstance(activity.getApplicationContext()).loadThemeList(new ThemeDownloadFallback(ThemeDownloadHandler.this));
                }
                break;
            }
            case 108:
                // Passing this handler in means the new round's messages return to this switch.
                ThemeOnlineDetailActivity.dispatchDownloadTheme(activity, item, ThemeDownloadHandler.this,
                                                    "DOWNLOAD");
                break;
            case 109:
                ThemeOnlineDetailActivity.dispatchShowNetworkError(activity);
                break;
            case 200:
                ThemeOnlineDetailActivity.setPendingAction(activity, "DOWNLOAD");
                ThemeOnlineDetailActivity.setPendingTheme(activity, item);
                ThemeUtils2.startThemeStore(activity, 12);
                break;
        }
    }
}
