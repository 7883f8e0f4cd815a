/*
 * Groups device and network helpers: a lazily created singleton holds a Context used to build
 * thumbnail layout settings from the screen, while static methods report screen size and
 * connectivity and perform plain HTTP GETs. httpGet reads the singleton's context to choose a WAP
 * proxy, so setContext must be called before it or buildDefaultConfig. Each request uses a fresh
 * Apache HTTP client and returns the body only for status 200.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

public final class DeviceUtil {
    /**
     * Set through setContext; buildConfig falls back to it when given null, and httpGet reads it
     * for the proxy lookup.
     */
    private Context context;

    // instance of this class
    private static DeviceUtil instance;

    /**
     * Get the instance of DeviceUtil.
     */
    public static DeviceUtil getInstance() {
        // Created on the first call; later calls return the same object, so its context is shared
        // by every caller.
        if (instance == null) {
            instance = new DeviceUtil();
        }
        return instance;
    }

    private DeviceUtil() {

    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Auto-detect device and build thumbnail configuration.
     */
    public ThumbnailConfig buildDefaultConfig() {
        return buildConfig(context);
    }

    /**
     * Auto-detect device on given context and build thumbnail configuration.
     */
    public ThumbnailConfig buildConfig(Context context) {

        // A null argument uses the stored context; if that is also null, getSystemService below
        // throws NullPointerException.
        if (context == null) {
            context = this.context;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        final int screenWidth = display.getWidth(); // 屏幕宽度(像素)
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        ThumbnailConfig config = new ThumbnailConfig();

        // Spacings are 3, 5 and 3 density-independent pixels scaled by density and truncated; a
        // screen exactly 240 pixels wide uses 2 for each.
        int padding = (int) (3.0f * dm.density);
        int left = (int) (5.0f * dm.density);
        int right = (int) (3.0f * dm.density);

        switch (screenWidth) {
        case 240:
            padding = (int) (2.0f * dm.density);
            left = (int) (2.0f * dm.density);
            right = (int) (2.0f * dm.density);
            break;
        }

        // Two columns with three gaps: width 480 at density 1.5 gives padding (int) 4.5 = 4 and
        // thumbWidth (480 - 12) / 2 = 234. A non-positive result falls back to 146 dp.
        int thumbWidth = (screenWidth - padding * 3) / 2;
        if (thumbWidth <= 0) {
            thumbWidth = (int) (146 * dm.density);
        }
        config.setThumbWidth(thumbWidth);
        config.setThumbHeight(padding);
        config.setColumnCount(left);
        config.setPageSize(right);

        return config;
    }

    /**
     * Returns the type name of the current connection, or an empty string.
     */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        String name = "";

        NetworkInfo info = null;

        if (cm != null) {
            info = cm.getActiveNetworkInfo();
            if (info != null) {
                name = info.getTypeName();
            }
        }

        // getTypeName may return null, so it is turned into the empty string, the same result as
        // no service or no active network.
        if (name == null) {
            name = "";
        }

        return name;
    }

    /**
     * 获得手机屏幕的宽度
     * 
     * @param context
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        return ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getWidth();
    }

    /**
     * 获得手机屏幕的高度
     * 
     * @param context
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        return ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getHeight();
    }

    /**
     * 判断网络是否可用
     * 
     * @param context
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            // True as soon as any known network reports CONNECTED; a null service or list gives
            // false.
            NetworkInfo[] info = cm.getAllNetworkInfo();

            if (null != info) {
                for (NetworkInfo ni : info) {
                    if (NetworkInfo.State.CONNECTED == ni.getState())
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Http请求
     */
    public static String httpGet(String url) {

        HttpGet get = new HttpGet(ServerConfig.url(url));

        // 设置http参数
        BasicHttpParams hParams = new BasicHttpParams();

        // 设置代理
        String proxyHost = DeviceUtil.getProxyHost(DeviceUtil.getInstance().getContext());
        // Only a WAP access point yields a proxy host, always used on port 80; an empty host sends
        // the request directly.
        if (!TextUtils.isEmpty(proxyHost)) {
            HttpHost httpHost = new HttpHost(proxyHost, 80);
            ConnRouteParams.setDefaultProxy(hParams, httpHost);
        }
        get.setParams(hParams);

        return executeRequest(get);

    }

    /**
     * 返回移动网络WAP接入点对应的代理地址，其他情况返回空串
     */
    public static String getProxyHost(Context context) {
        // Wi-Fi, other connection types, no active network or missing extra info all return the
        // empty string.
        String ret = "";

        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = conMan.getActiveNetworkInfo();

        if (info == null) {
            return ret;
        }

        // get connection type
        int nType = info.getType();

        if (nType == ConnectivityManager.TYPE_WIFI) {
            // no proxy on wifi
        }

        else if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = info.getExtraInfo();
            if (extraInfo != null) {
                // For mobile networks the extra info carries the access point name; lower-casing
                // makes the substring checks ignore case.
                extraInfo = extraInfo.toLowerCase();
                if (extraInfo.indexOf("cmwap") != -1 || extraInfo.indexOf("3gwap") != -1
                        || extraInfo.indexOf("uniwap") != -1) {
                    ret = "10.0.0.172";
                } else if (extraInfo.indexOf("ctwap") != -1)
                {
                    ret = "10.0.0.200";
                }
            }

        }

        return ret;
    }

    /**
     * 执行http请求
     * 
     * @param request
     * @return 状态码为200时的响应内容，否则为null
     */
    public static String executeRequest(HttpUriRequest request) {
        // Any protocol error, I/O error or other Throwable is printed and gives null, the same as
        // a non-200 status, so callers cannot tell these cases apart.
        String result = null;
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(request);
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                result = EntityUtils.toString(response.getEntity());
            }
        }
        catch (ClientProtocolException e1) {
            e1.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (Throwable e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /** Whether the platform can hide a WebView's on-screen zoom buttons (Android 3.0 on). */
    public static boolean supportsDisplayZoomControls() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    /** Whether a shown toast must be left to time out instead of being cancelled for the next one. */
    public static boolean shouldSkipCancel() {
        return false;
    }
}
