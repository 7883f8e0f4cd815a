package unnamed;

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
                DialogUtils.showMessage(activity, ThemeStringRes.theme_getpaylit_error);
                break;
            case 107: {
                if (msg.obj != null && (msg.obj instanceof ThemeInfo)) {
                    ThemeInfo info = (ThemeInfo)msg.obj;
                    ThemeOnlineDetailActivity.applyThemeInfo(activity, item, info);
                } else {
                    ThemeDownloadManager.getInstance(activity.getApplicationContext()).loadThemeList(new ThemeDownloadFallback(ThemeDownloadHandler.this));
                }
                break;
            }
            case 108:
                ThemeOnlineDetailActivity.runAction(activity, item, ThemeDownloadHandler.this,
                                                    "DOWNLOAD");
                break;
            case 109:
                ThemeOnlineDetailActivity.showNetworkErrorFor(activity);
                break;
            case 200:
                ThemeOnlineDetailActivity.setPendingAction(activity, "DOWNLOAD");
                ThemeOnlineDetailActivity.onActionComplete(activity, item);
                ThemeStatistics.startThemeStore(activity, 12);
                break;
        }
    }
}
