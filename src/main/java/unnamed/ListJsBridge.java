package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.qihoo360.ilauncher.theme.WallpaperOnlineDetail;
import com.qihoo360.ilauncher.theme.WallpaperOnlineList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "webview" object of a category's wallpaper list page: the page asks for the URL of a page of
 * the category's wallpapers, and opens a wallpaper's detail with {"data":{"id":..}}.
 */
public class ListJsBridge {
    final WallpaperOnlineList activity;
    final Activity host;

    public ListJsBridge(WallpaperOnlineList activity, Activity host) {
        this.activity = activity;
        this.host = host != null ? host : activity.hostActivity;
    }

    /** The list URL of the category in the screen's data, or null without one. */
    @JavascriptInterface
    public String getListUrl(int page) {
        String data = WallpaperOnlineList.getDataJson(activity);
        if (data == null) {
            return null;
        }
        try {
            String category = new JSONObject(data).getString("category");
            return ServerConfig.url("http://api.store.example/wallpapers/list") + "?category=" + category
                    + "&page=" + page + "&" + activity.buildQueryString();
        } catch (JSONException e) {
            return null;
        }
    }

    @JavascriptInterface
    public void openDetail(String json) {
        Intent intent = new Intent(host, WallpaperOnlineDetail.class);
        intent.putExtra("EXTRA_DEFAULT_DATA_KEY", json);
        host.startActivity(intent);
    }
}
