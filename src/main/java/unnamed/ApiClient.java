package unnamed;

import android.content.Context;

/**
 * The older wallpaper detail screen's client for the store API: a GET of a URL whose answer body is
 * returned as text, through the project's DeviceUtil.httpGet.
 */
public class ApiClient {
    public ApiClient(Context context) {
        // httpGet looks up the network's proxy with the context DeviceUtil keeps.
        DeviceUtil.getInstance().setContext(context.getApplicationContext());
    }

    /** The body of a GET of the URL, or null when the request fails or does not answer 200. */
    public String get(String url) {
        return DeviceUtil.httpGet(url);
    }
}
