/*
 * Builds the query string sent with store requests: account token, app version, a fixed package
 * identifier, locale, screen width, height and density, and optionally the network type.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.net.URLEncoder;

public final class UrlParamsBuilder {
    public static String buildQueryString(Context context, boolean addNetworkType) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("token=");
        // Token and locale are URL-encoded with the single-argument encoder, which uses the
        // platform default charset; the other values are appended unencoded.
        queryBuilder.append(URLEncoder.encode(AccountPrefs.getInstance(context).getToken()));

        queryBuilder.append("&ver=");
        queryBuilder.append(ApkInstaller.getVersionName(context, context.getPackageName()));

        queryBuilder.append("&pkg=");
        queryBuilder.append("com.qihoo360.ilauncher");

        queryBuilder.append("&spec=");
        queryBuilder.append("2");

        queryBuilder.append("&lc=");
        queryBuilder.append(URLEncoder.encode(DeviceInfo.getLocale(context)));

        queryBuilder.append("&w=");
        queryBuilder.append(metrics.widthPixels);

        queryBuilder.append("&h=");
        queryBuilder.append(metrics.heightPixels);

        queryBuilder.append("&dpi=");
        queryBuilder.append(metrics.densityDpi);

        if (addNetworkType) {
            queryBuilder.append("&net=");
            // Any state other than Wi-Fi connected, including no connection at all, is reported as
            // 2g.
            if (NetworkUtils.isWifiConnected(context))
                queryBuilder.append("wifi");
            else
                queryBuilder.append("2g");
        }

        return queryBuilder.toString();
    }
}
