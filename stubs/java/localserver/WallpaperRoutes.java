// Stand-in for the wallpaper service (wallpaper-service.example): the newest and hot lists, the
// categories and a category's wallpapers, the subjects and a subject's wallpapers, and the images
// themselves, all computed from the files under stubs/data/wallpaper-service.example.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class WallpaperRoutes {
    static final String HOST = "wallpaper-service.example";

    public static void register(LocalServer s) {
        s.route(HOST, WallpaperRoutes::handle);
    }

    private static void handle(LocalServer server, HttpExchange exchange, String path, Map<String, String> query)
            throws IOException {
        try {
            if (path.startsWith("/images/")) {
                server.sendFile(exchange, HOST + path, path.endsWith(".png") ? "image/png" : "image/jpeg");
                return;
            }
            JSONArray wallpapers = read(server, "wallpapers.json");
            Object body;
            if (path.equals("/wallpapers/newest")) {
                body = page(sorted(wallpapers, "created"), query);
            } else if (path.equals("/wallpapers/hots")) {
                body = page(sorted(wallpapers, "downloads"), query);
            } else if (path.startsWith("/wallpapers/cate/")) {
                String code = path.substring("/wallpapers/cate/".length());
                List<JSONObject> inCategory = new ArrayList<JSONObject>();
                for (JSONObject w : list(wallpapers)) {
                    if (code.equals(w.getString("code"))) {
                        inCategory.add(w);
                    }
                }
                if (inCategory.isEmpty()) {
                    LocalServer.send(exchange, 404, "text/plain", "no category " + code);
                    return;
                }
                body = page(sorted(inCategory, "created"), query);
            } else if (path.equals("/wallpapers/categories")) {
                JSONArray categories = read(server, "categories.json");
                for (JSONObject c : list(categories)) {
                    int count = 0;
                    for (JSONObject w : list(wallpapers)) {
                        if (c.getString("category_id").equals(w.getString("code"))) {
                            count++;
                        }
                    }
                    c.put("num_wallpapers", String.valueOf(count));
                }
                body = categories;
            } else if (path.equals("/subject/list") || path.equals("/subject/subjects")) {
                List<JSONObject> subjects = new ArrayList<JSONObject>();
                for (JSONObject s : list(read(server, "subjects.json"))) {
                    s.remove("wallpapers");
                    subjects.add(s);
                }
                body = page(subjects, query);
            } else if (path.equals("/subject/detail")) {
                JSONObject subject = null;
                for (JSONObject s : list(read(server, "subjects.json"))) {
                    if (s.getString("id").equals(query.get("subjectId"))) {
                        subject = s;
                    }
                }
                if (subject == null) {
                    LocalServer.send(exchange, 404, "text/plain", "no subject " + query.get("subjectId"));
                    return;
                }
                List<JSONObject> contents = new ArrayList<JSONObject>();
                JSONArray ids = (JSONArray) subject.remove("wallpapers");
                for (int i = 0; i < ids.length(); i++) {
                    for (JSONObject w : list(wallpapers)) {
                        if (w.getString("id").equals(ids.getString(i))) {
                            contents.add(w);
                        }
                    }
                }
                JSONObject paged = page(contents, query);
                JSONObject result = new JSONObject();
                result.put("subject", subject);
                result.put("contents", paged.getJSONArray("results"));
                paged.put("results", new JSONArray().put(result));
                body = paged;
            } else {
                LocalServer.send(exchange, 404, "text/plain", "no " + path);
                return;
            }
            LocalServer.send(exchange, 200, "application/json; charset=utf-8", body.toString());
        } catch (JSONException e) {
            LocalServer.send(exchange, 500, "text/plain", e.toString());
        }
    }

    static JSONArray read(LocalServer server, String name) throws IOException, JSONException {
        return new JSONArray(new String(Files.readAllBytes(server.data(HOST + "/" + name).toPath()), "UTF-8"));
    }

    static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            result.add(array.getJSONObject(i));
        }
        return result;
    }

    /** Highest value of the key first. */
    private static List<JSONObject> sorted(Object items, final String key) throws JSONException {
        List<JSONObject> result = items instanceof JSONArray ? list((JSONArray) items) : new ArrayList<JSONObject>((List<JSONObject>) items);
        Collections.sort(result, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong(key), a.optLong(key));
            }
        });
        return result;
    }

    /** The page the query asks for ("page" from 1, "psize"); without them, everything. */
    static JSONObject page(List<JSONObject> items, Map<String, String> query) throws JSONException {
        int psize = query.containsKey("psize") ? Integer.parseInt(query.get("psize")) : Math.max(1, items.size());
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        JSONArray results = new JSONArray();
        for (int i = (page - 1) * psize; i >= 0 && i < items.size() && i < page * psize; i++) {
            results.put(items.get(i));
        }
        JSONObject body = new JSONObject();
        body.put("total", items.size());
        body.put("totalPage", (items.size() + psize - 1) / psize);
        body.put("psize", psize);
        body.put("page", page);
        body.put("results", results);
        return body;
    }
}
