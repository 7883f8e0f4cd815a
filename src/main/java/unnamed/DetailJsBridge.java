package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.qihoo360.ilauncher.theme.WallpaperOnlineDetail;

/**
 * The "webview" object of the wallpaper detail page: the page reads the wallpaper's data the list
 * opened it with, previews a wallpaper (downloaded first when needed) and sets it as the wallpaper,
 * each with the wallpaper's JSON ({"id","name","category","package","checksum","file"}).
 */
public class DetailJsBridge {
    final WallpaperOnlineDetail activity;
    final Activity host;

    public DetailJsBridge(WallpaperOnlineDetail activity, Activity host) {
        this.activity = activity;
        this.host = host != null ? host : activity.hostActivity;
    }

    @JavascriptInterface
    public String getData() {
        return WallpaperOnlineDetail.getDataJson(activity);
    }

    @JavascriptInterface
    public void preview(final String json) {
        host.runOnUiThread(new Runnable() {
            public void run() {
                WallpaperOnlineDetail.handleActionOf(activity, json);
            }
        });
    }

    @JavascriptInterface
    public void download(final String json) {
        host.runOnUiThread(new Runnable() {
            public void run() {
                WallpaperOnlineDetail.installWallpaperOf(activity, json);
            }
        });
    }
}
