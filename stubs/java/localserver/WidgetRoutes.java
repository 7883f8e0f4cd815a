// Stand-in routes of the online widget hosts. widgets.example serves the widget list page the
// OnlineWidget activity shows in its WebView (from stubs/data/widgets.example/widgets.json, ten
// to a page, each link an .apk download carrying package, checksum and name as the activity's
// download handler reads them; the checksum is the MD5 of the stored file) and the .apk files.
// pictures.example serves a widget picture by key (stubs/data/pictures.example/<key>.png).
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetRoutes {

    private static final int PAGE_SIZE = 10;

    public static void register(LocalServer s) {
        s.route("widgets.example", WidgetRoutes::widgets);
        s.route("pictures.example", WidgetRoutes::pictures);
    }

    private static void widgets(LocalServer server, HttpExchange exchange, String path, Map<String, String> query)
            throws IOException {
        if (path.equals("/launcher/widget/list")) {
            sendList(server, exchange, query);
        } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
            server.sendFile(exchange, "widgets.example/" + new File(path).getName(),
                    "application/vnd.android.package-archive");
        } else {
            LocalServer.send(exchange, 404, "text/plain", "no " + path);
        }
    }

    private static void sendList(LocalServer server, HttpExchange exchange, Map<String, String> query)
            throws IOException {
        JSONArray widgets;
        try {
            widgets = new JSONArray(new String(Files.readAllBytes(server.data("widgets.example/widgets.json").toPath()),
                    "UTF-8"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = (page - 1) * PAGE_SIZE;
        int to = Math.min(widgets.length(), from + PAGE_SIZE);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/widgets.example";
        StringBuilder html = new StringBuilder("<html><body><ul>\n");
        for (int i = from; i < to; i++) {
            JSONObject w = widgets.optJSONObject(i);
            String file = w.optString("file");
            // Download links name the code's own host: the activity hands them to DownloadTask,
            // which sends them here through ServerConfig.
            html.append("<li><a href=\"http://widgets.example/download/").append(file)
                    .append("?package=").append(URLEncoder.encode(w.optString("package"), "UTF-8"))
                    .append("&checksum=").append(md5(server.data("widgets.example/" + file)))
                    .append("&name=").append(URLEncoder.encode(w.optString("name"), "UTF-8"))
                    .append("&version=").append(w.optInt("version"))
                    .append("\">").append(w.optString("name")).append("</a></li>\n");
        }
        html.append("</ul>");
        if (to < widgets.length()) {
            html.append("<a class=\"next\" href=\"").append(base).append("/launcher/widget/list?pkg=")
                    .append(URLEncoder.encode(query.getOrDefault("pkg", ""), "UTF-8")).append("&page=")
                    .append(page + 1).append("\">more</a>");
        }
        html.append("</body></html>");
        LocalServer.send(exchange, 200, "text/html; charset=utf-8", html.toString());
    }

    private static void pictures(LocalServer server, HttpExchange exchange, String path, Map<String, String> query)
            throws IOException {
        String key = query.get("key");
        if (!path.equals("/widget/pic") || key == null || key.contains("/") || key.contains("..")) {
            LocalServer.send(exchange, 404, "text/plain", "no picture");
            return;
        }
        server.sendFile(exchange, "pictures.example/" + key + ".png", "image/png");
    }

    private static String md5(File file) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
