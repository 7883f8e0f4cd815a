/*
 * Static network helpers: connectivity checks through ConnectivityManager, a DefaultHttpClient
 * preset with timeouts and a user agent, gzip-aware body reading, and a GET or POST builder. The
 * builder adds the system proxy when off Wi-Fi and can request gzip. Nothing here executes a
 * request or closes a client. The caller pairs createRequest's result with a client, such as one
 * from createHttpClient, and reads the response with openContentStream.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class NetworkUtils {
    /**
     * Returns true while Wi-Fi is connected or still connecting, even if another network is
     * active. It returns false when the service or the Wi-Fi info is missing.
     */
    public static boolean isWifiConnected(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            connected = (networkInfo == null) ? connected
                    : networkInfo.isConnectedOrConnecting();
        }
        return connected;
    }

    /**
     * The result starts as true, so a Throwable caught here, such as one from getSystemService,
     * leaves the method returning true. Otherwise it is true only if some network is connected or
     * connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = true;
        try {
            ConnectivityManager cmgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cmgr == null) {
                available = false;
                return available;
            }

            NetworkInfo[] infos = cmgr.getAllNetworkInfo();
            if (infos == null) {
                available = false;
                return available;
            }

            for (NetworkInfo info : infos) {
                if (info.isConnectedOrConnecting()) {
                    available = true;
                    return available;
                }
            }

            available = false;
        } catch (Throwable e) {
        }
        return available;
    }

    public static HttpClient createHttpClient() {
        HttpParams params = new BasicHttpParams();

        // Both values are milliseconds: 20 s to connect, and 20 s of waiting for data on the
        // socket.
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        HttpProtocolParams.setUserAgent(params, "exampleilauncher");

        return new DefaultHttpClient(params);
    }

    /**
     * Only the first Content-Encoding header is checked, and its whole value is compared ignoring
     * case. So "GZIP" is unzipped but "gzip, deflate" is not, which differs from
     * HttpHelper.openContent. A null response returns null, and a response without an entity
     * throws NullPointerException.
     */
    public static InputStream openContentStream(HttpResponse resp) throws IOException {
        if (resp == null) {
            return null;
        }

        InputStream is = resp.getEntity().getContent();

        Header contentEncoding = resp.getFirstHeader("Content-Encoding");
        if ((contentEncoding != null) && (contentEncoding.getValue().equalsIgnoreCase("gzip"))) {
            is = new GZIPInputStream(is);
        }

        return is;
    }

    /**
     * T must match isGet: HttpGet when true, HttpPost otherwise. The cast to T is unchecked, so a
     * mismatch fails with ClassCastException at the caller's assignment, not here. The proxy
     * applies only off Wi-Fi with a non-null host and a positive port, so a port of -1 or 0 leaves
     * the request direct.
     */
    public static <T> T createRequest(Context context, String url, boolean isGet, boolean acceptGzip) {
        String proxyHost = null;
        int proxyPort = -1;
        boolean isUseProxy = false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if ((info != null) && (info.getType() != ConnectivityManager.TYPE_WIFI)) {
            proxyHost = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
            isUseProxy = (proxyHost != null) && (proxyPort > 0);
        }

        AbstractHttpMessage request;

        if (isGet) {
            request = new HttpGet(ServerConfig.url(url));
        } else {
            request = new HttpPost(ServerConfig.url(url));
        }

        if (isUseProxy) {
            HttpHost proxy = new HttpHost(proxyHost, proxyPort);
            HttpParams params = request.getParams();
            ConnRouteParams.setDefaultProxy(params, proxy);
        }

        if (acceptGzip) {
            // This only asks for gzip. Decompressing the reply is left to the reader, for example
            // openContentStream.
            request.addHeader("Accept-Encoding", "gzip");
        }

        return (T) request;
    }
}
