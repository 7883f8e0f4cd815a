package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.qihoo360.ilauncher.theme.AbsThemeOnlineActivity;
import com.qihoo360.ilauncher.theme.WallpaperOnlineList;

/**
 * The "webview" object of the wallpaper category page: the page asks for the request parameters
 * and the category list URL, and opens a category's wallpaper list with the category's JSON
 * ({"name":..,"category":..}).
 */
public class CategoryJsBridge {
    final AbsThemeOnlineActivity activity;
    final Activity host;

    public CategoryJsBridge(AbsThemeOnlineActivity activity, Activity host) {
        this.activity = activity;
        this.host = host != null ? host : activity.hostActivity;
    }

    @JavascriptInterface
    public String getQueryString() {
        return activity.buildQueryString();
    }

    @JavascriptInterface
    public String getCategoriesUrl() {
        return ServerConfig.url("http://api.store.example/wallpapers/categories") + "?" + activity.buildQueryString();
    }

    @JavascriptInterface
    public void openCategory(String json) {
        Intent intent = new Intent(host, WallpaperOnlineList.class);
        intent.putExtra("EXTRA_DEFAULT_DATA_KEY", json);
        host.startActivity(intent);
    }
}
