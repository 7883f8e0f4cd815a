// Stand-in routes for the support part: the upgrade and update checks (answered from
// stubs/data/<host>/versions.json, a newer version than the one asked about gives its JSON, else
// 304), the apk downloads (real small files), feedback and statistics posts (checked and kept in
// memory, so a test can see what arrived) and the information pages.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportRoutes {
    private static final Map<String, List<Map<String, String>>> POSTS = new HashMap<String, List<Map<String, String>>>();

    public static void register(LocalServer s) {
        s.route("upgrade.example", SupportRoutes::versions);
        s.route("updates.example", SupportRoutes::versions);
        s.route("feedback.example", SupportRoutes::feedback);
        s.route("stats.example", SupportRoutes::stats);
        s.route("pages.example", SupportRoutes::page);
        s.route("s.example", SupportRoutes::page);
    }

    /** What the host has been sent so far, oldest first. */
    public static synchronized List<Map<String, String>> posts(String host) {
        List<Map<String, String>> list = POSTS.get(host);
        return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<Map<String, String>>(list);
    }

    public static synchronized void clear() {
        POSTS.clear();
    }

    private static synchronized void keep(String host, Map<String, String> post) {
        List<Map<String, String>> list = POSTS.get(host);
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
            POSTS.put(host, list);
        }
        list.add(post);
    }

    private static String host(HttpExchange exchange) {
        String path = exchange.getRequestURI().getRawPath();
        int slash = path.indexOf('/', 1);
        return slash < 0 ? path.substring(1) : path.substring(1, slash);
    }

    /** /versions/PACKAGE/VERSIONCODE/upgrade and /apk/FILE. */
    private static void versions(LocalServer server, HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        String host = host(exchange);
        if (path.startsWith("/apk/")) {
            server.sendFile(exchange, host.equals("updates.example") ? "upgrade.example" + path : host + path,
                    "application/vnd.android.package-archive");
            return;
        }
        String[] parts = path.split("/");
        if (parts.length != 5 || !"versions".equals(parts[1]) || !"upgrade".equals(parts[4])) {
            LocalServer.send(exchange, 404, "text/plain", "unknown path " + path);
            return;
        }
        int asked;
        try {
            asked = Integer.parseInt(parts[3]);
        } catch (NumberFormatException e) {
            LocalServer.send(exchange, 400, "text/plain", "bad version code " + parts[3]);
            return;
        }
        try {
            JSONArray all = new JSONArray(new String(Files.readAllBytes(server.data(host + "/versions.json").toPath()), "UTF-8"));
            for (int i = 0; i < all.length(); i++) {
                JSONObject version = all.getJSONObject(i);
                if (parts[2].equals(version.getJSONObject("app").getString("packageName"))) {
                    if (version.getInt("versionCode") > asked) {
                        LocalServer.send(exchange, 200, "application/json", version.toString());
                    } else {
                        LocalServer.send(exchange, 304, "application/json", "");
                    }
                    return;
                }
            }
            LocalServer.send(exchange, 404, "text/plain", "unknown package " + parts[2]);
        } catch (JSONException e) {
            LocalServer.send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** POST /feedbacks with form field "feedback", a JSON object whose "message" is not empty. */
    private static void feedback(LocalServer server, HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !"/feedbacks".equals(path)) {
            LocalServer.send(exchange, 404, "text/plain", "unknown path " + path);
            return;
        }
        try {
            JSONObject feedback = new JSONObject(query.get("feedback"));
            if (feedback.optString("message").trim().length() == 0) {
                LocalServer.send(exchange, 400, "text/plain", "empty message");
                return;
            }
        } catch (JSONException | NullPointerException e) {
            LocalServer.send(exchange, 400, "text/plain", "no feedback");
            return;
        }
        keep("feedback.example", query);
        LocalServer.send(exchange, 200, "application/json", "{\"result\":0}");
    }

    /** POST /api: one event or report. */
    private static void stats(LocalServer server, HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !"/api".equals(path) || !query.containsKey("name")) {
            LocalServer.send(exchange, 400, "text/plain", "bad stats request");
            return;
        }
        keep("stats.example", query);
        LocalServer.send(exchange, 200, "application/json", "{\"result\":0}");
    }

    /** /box/c.html?para=...: the information page. */
    private static void page(LocalServer server, HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        server.sendFile(exchange, host(exchange) + path, "text/html; charset=utf-8");
    }
}
