// Stand-in: the ringtone store's host (ringtone.example) on the local replacement server. Answers
// the category overview and the featured (hot), newest, rank and category lists from
// stubs/data/ringtone.example/ringtones.json, paged by start/count, in the shape RingJsonParser and
// ResultPage read ("total" is the number of rings in the answer, "end_state" 1 on the last page),
// and serves the small real audio and logo files under files/.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class RingtoneRoutes {

    public static final String HOST = "ringtone.example";
    private static final String BASE = "http://" + HOST + "/ring/";

    private RingtoneRoutes() {
    }

    public static void register(LocalServer s) {
        s.route(HOST, RingtoneRoutes::handle);
    }

    private static void handle(LocalServer server, HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (path.startsWith("/ring/file/")) {
            String name = path.substring("/ring/file/".length());
            server.sendFile(ex, HOST + "/files/" + name, name.endsWith(".png") ? "image/png" : "audio/wav");
            return;
        }
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(server.data(HOST + "/ringtones.json").toPath()), "UTF-8"));
            if (path.equals("/ring/category")) {
                LocalServer.send(ex, 200, "application/json", categories(data).toString());
            } else if (path.equals("/ring/list")) {
                LocalServer.send(ex, 200, "application/json", list(data, q).toString());
            } else {
                LocalServer.send(ex, 404, "text/plain", "no " + path);
            }
        } catch (JSONException | NumberFormatException e) {
            LocalServer.send(ex, 400, "text/plain", String.valueOf(e));
        }
    }

    private static JSONObject categories(JSONObject data) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray cats = data.getJSONArray("categories");
        for (int i = 0; i < cats.length(); i++) {
            JSONObject c = cats.getJSONObject(i);
            JSONObject o = new JSONObject();
            o.put("csid", c.getString("csid"));
            o.put("name", c.getString("name"));
            o.put("brief", c.getString("brief"));
            o.put("logo_url", BASE + "file/" + c.getString("logo"));
            o.put("large_logo_url", BASE + "file/" + c.getString("logo"));
            o.put("url", BASE + "list?csid=" + c.getString("csid"));
            out.put(o);
        }
        return new JSONObject().put("errno", "0").put("total", out.length()).put("data", out);
    }

    /** type=hot|new|rank, or csid=.. with order=hot|rank; start and count page the result. */
    private static JSONObject list(JSONObject data, Map<String, String> q) throws JSONException {
        JSONArray rings = data.getJSONArray("rings");
        List<JSONObject> all = new ArrayList<JSONObject>();
        String csid = q.get("csid");
        for (int i = 0; i < rings.length(); i++) {
            JSONObject r = rings.getJSONObject(i);
            if (csid == null || csid.equals(r.getString("csid"))) {
                all.add(r);
            }
        }
        String order = csid != null ? q.get("order") : q.get("type");
        if ("hot".equals(order)) {
            all.sort(Comparator.comparingInt((JSONObject r) -> -Integer.parseInt(r.optString("download_times"))));
        } else if ("new".equals(order)) {
            all.sort(Comparator.comparing((JSONObject r) -> r.optString("date")).reversed());
        } else if ("rank".equals(order)) {
            all.sort(Comparator.comparingInt((JSONObject r) -> r.optInt("rank")));
        }
        int start = Integer.parseInt(q.getOrDefault("start", "0"));
        int count = Integer.parseInt(q.getOrDefault("count", "20"));
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, start); i < Math.min(all.size(), start + count); i++) {
            JSONObject r = all.get(i);
            JSONObject o = new JSONObject();
            for (String key : new String[] {"id", "title", "size", "ring_time", "author", "scores", "download_times", "format", "tag"}) {
                o.put(key, r.getString(key));
            }
            o.put("download_url", BASE + "file/" + r.getString("file"));
            o.put("audition_url", BASE + "file/" + r.getString("file"));
            out.put(o);
        }
        return new JSONObject().put("errno", "0").put("total", out.length())
                .put("end_state", start + count >= all.size() ? "1" : "0").put("data", out);
    }
}
