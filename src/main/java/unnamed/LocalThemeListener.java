/*
 * First step of the theme-apply check: if the theme is already in the current list it sends
 * message 107. Otherwise, with a network, it calls ThemeManager.loadThemeList, whose UserInfo
 * result goes to ServerThemeListener; without one it sends message 109. Its fields are read later
 * by ServerThemeListener and ThemeDownloadListener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

final class LocalThemeListener implements CurrentThemeListener {
    final Context context;
    final String themeName;
    final Handler handler;
    final ThemeManager manager;
    /**
     * Decides in ThemeDownloadListener whether an unlisted theme gets an order created or only
     * message 108.
     */
    final boolean allowDownload;

    LocalThemeListener(Context context, String themeName, Handler handler, ThemeManager manager, boolean allowDownload) {
        this.context = context;
        this.themeName = themeName;
        this.handler = handler;
        this.manager = manager;
        this.allowDownload = allowDownload;
    }

    @Override
    public void onThemeResult(int resultCode, ParcelableStringList themeList) {
        if (ThemeUtils2.isThemeInList(context, themeName, themeList)) {
            handler.sendEmptyMessage(107);
            return;
        }
        if (HttpUtil.isNetworkAvailable(context)) {
            manager.loadThemeList(new ServerThemeListener(this));
        } else if (handler != null) {
            handler.sendEmptyMessage(109);
        }
    }
}
