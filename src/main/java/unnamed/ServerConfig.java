package unnamed;

import android.net.Uri;

/**
 * Where the launcher's server hosts are. The system property "ilauncher.server" (a base URL such as
 * http://127.0.0.1:8080) sends every request of the code's hosts there, as BASE/HOST/PATH; without it
 * the URLs stay as they are.
 */
public final class ServerConfig {

    private ServerConfig() {
    }

    public static String url(String url) {
        String base = System.getProperty("ilauncher.server");
        if (base == null || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        return start < 0 ? url : base + "/" + url.substring(start + 3);
    }

    /** True when url is on the host of serverUrl, as given or as this setting sends it. */
    public static boolean isOnHostOf(String url, String serverUrl) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(serverUrl).getHost())
                || host.equals(Uri.parse(url(serverUrl)).getHost()));
    }
}
