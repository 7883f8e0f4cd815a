/*
 * Main-thread handler that applies page-load results to an online theme fragment, dropping every
 * message once its activity is null or finishing. It uses the same codes ThemeListCallback sends.
 * Message 11 clears the loading flag and, when it carries an IconGrid, stores its paging fields
 * and passes it to onDataReceived; 12 clears the flag and reports a load error; 13 shows a failure
 * toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.AbsOnlineThemeFragment;

public class OnlineThemeHandler extends Handler {

    final AbsOnlineThemeFragment fragment;

    public OnlineThemeHandler(AbsOnlineThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.activity == null || fragment.activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 11:
                AbsOnlineThemeFragment.setLoading(fragment, false);
                if (msg.obj != null && msg.obj instanceof IconGrid) {
                    IconGrid data = (IconGrid) msg.obj;
                    fragment.page = data.columnCount;
                    AbsOnlineThemeFragment.setPageCount(fragment, data.pageCount);
                    fragment.onDataReceived(data);
                }
                break;
            case 12:
                AbsOnlineThemeFragment.setLoading(fragment, false);
                fragment.onLoadError();
                break;
            case 13:
                DialogUtils.showToastResource(fragment.activity, ResourceIds2.failed);
                break;
            default:
                break;
        }
    }
}
