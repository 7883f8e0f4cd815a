// Stand-in for the older web store pages (api.store.example): the launcher themes page and the
// task manager skins page the WebView screens load, rendered from stubs/data/api.store.example/
// pages.json, and the packages their links download (real files under packages/, with their MD5
// checksum in the link as the page gives it); and the older wallpaper screens' data under
// /wallpapers (categories, a category's list paged, one wallpaper by id), computed from the
// wallpaper service's data files (stubs/data/wallpaper-service.example).
package localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

public class StoreWebRoutes {
    static final String HOST = "api.store.example";

    public static void register(LocalServer s) {
        s.route(HOST, StoreWebRoutes::handle);
    }

    private static void handle(LocalServer server, HttpExchange exchange, String path, Map<String, String> query)
            throws IOException {
        try {
            if (path.startsWith("/packages/")) {
                server.sendFile(exchange, HOST + path, "application/zip");
                return;
            }
            if (path.startsWith("/wallpapers/")) {
                wallpapers(server, exchange, path.substring("/wallpapers/".length()), query);
                return;
            }
            JSONObject pages = new JSONObject(new String(Files.readAllBytes(
                    server.data(HOST + "/pages.json").toPath()), "UTF-8"));
            if (path.equals("/themes/index.html")) {
                LocalServer.send(exchange, 200, "text/html", render(server, "Themes", pages.getJSONArray("themes")));
            } else if (path.equals("/skins/taskmanager.html")) {
                LocalServer.send(exchange, 200, "text/html", render(server, "Skins", pages.getJSONArray("skins")));
            } else {
                LocalServer.send(exchange, 404, "text/plain", "no page " + path);
            }
        } catch (JSONException e) {
            LocalServer.send(exchange, 500, "text/plain", e.toString());
        }
    }

    private static void wallpapers(LocalServer server, HttpExchange exchange, String what, Map<String, String> query)
            throws IOException, JSONException {
        JSONArray all = new JSONArray(read(server, "wallpaper-service.example/wallpapers.json"));
        Object body;
        if (what.equals("categories")) {
            body = new JSONArray(read(server, "wallpaper-service.example/categories.json"));
        } else if (what.equals("list")) {
            String category = query.get("category");
            JSONArray inCategory = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("code").equals(category)) {
                    inCategory.put(all.getJSONObject(i));
                }
            }
            int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
            int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : 10;
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * size; i >= 0 && i < inCategory.length() && i < page * size; i++) {
                data.put(inCategory.get(i));
            }
            body = new JSONObject().put("total", inCategory.length()).put("page", page).put("data", data);
        } else {
            JSONObject found = null;
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("id").equals(what)) {
                    found = all.getJSONObject(i);
                }
            }
            if (found == null) {
                LocalServer.send(exchange, 404, "text/plain", "no wallpaper " + what);
                return;
            }
            body = new JSONObject().put("data", found);
        }
        LocalServer.send(exchange, 200, "application/json", body.toString());
    }

    private static String read(LocalServer server, String relative) throws IOException {
        return new String(Files.readAllBytes(server.data(relative).toPath()), "UTF-8");
    }

    /** A list of the packages, each with a download link the store screen recognises (.zip/.apk). */
    private static String render(LocalServer server, String title, JSONArray items) throws JSONException, IOException {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><title>").append(title)
                .append("</title></head><body><ul>");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String file = item.getString("file");
            sb.append("<li data-package=\"").append(item.getString("package")).append(',')
                    .append(item.getInt("version")).append("\">").append(item.getString("name"))
                    .append(" <a href=\"http://").append(HOST).append("/packages/").append(file)
                    .append("?package=").append(item.getString("package"))
                    .append("&amp;checksum=").append(md5(server.data(HOST + "/packages/" + file)))
                    .append("\">download</a></li>");
        }
        return sb.append("</ul></body></html>").toString();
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
