package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;

/**
 * Configuration helpers.
 */
public class ConfigurationUtils {
    public static boolean isLandscape(Configuration config) {
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The store and settings screens are shown in portrait, as the launcher is. */
    public static void applyConfiguration(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** True while external storage is mounted writable. */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The value of a query parameter of a URL, or null. */
    public static String getQueryParameter(String url, String name) {
        return Uri.parse(url).getQueryParameter(name);
    }

    /** The value under a key of a JSON object text, as a string; null when absent or not JSON. */
    public static String getJsonValue(String json, String key) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            return jsonObject.isNull(key) ? null : jsonObject.get(key).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
