package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The older wallpaper detail screen's client for the store API: a GET of a URL whose answer body is
 * returned as text.
 */
public class ApiClient {
    public ApiClient(Context context) {
    }

    /** The body of a GET of the URL, or null when the request fails or does not answer 200. */
    public String get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerConfig.url(url)).openConnection();
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return IoUtils.readToStringEncoded(in, "UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
