// Stand-in for the app-store SDK's signed request (outside code no registry serves). Its callers
// pass the result on as the response text, so sign() adds a signature parameter, requests the URL
// (through ServerConfig, i.e. the local replacement server) and returns the body, or null when the
// request fails. tries is how many times the request is made at most.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlSigner {

    public String sign(String url, int tries) {
        String signed = url + (url.indexOf('?') < 0 ? "?" : "&") + "sign=" + Integer.toHexString(url.hashCode());
        for (int i = 0; i < Math.max(1, tries); i++) {
            String body = get(ServerConfig.url(signed));
            if (body != null) {
                return body;
            }
        }
        return null;
    }

    public String signWithParams(String url, String params) {
        return sign(url + (url.indexOf('?') < 0 ? "?" : "&") + (params.startsWith("&") ? params.substring(1) : params), 1);
    }

    private static String get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
