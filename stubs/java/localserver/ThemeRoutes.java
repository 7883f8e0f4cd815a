// Stand-in: the theme store's server routes (api.themes.example lists, subjects, lookups and theme
// files; api.launcher.example's purchased-theme list). Every answer is computed from the data files
// under stubs/data/api.themes.example: paging, ranks and lookups by code or subject id.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ThemeRoutes {
    static final String THEMES = "api.themes.example";
    static final String LAUNCHER = "api.launcher.example";
    static final String STORE = "api.store.example";
    static final String API = "api.example";
    static final String ACCOUNT = "account.example";

    /** The billing stand-in answers unpaid; only a test's own call may set it to paid. */
    private static volatile boolean billingPaid = false;
    private static int lastOrder = 0;

    public static void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    public static void register(LocalServer s) {
        s.route(THEMES, (server, ex, path, q) -> {
            try {
                themes(server, ex, path, q);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        s.route(STORE, (server, ex, path, q) -> {
            try {
                store(server, ex, path, q);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        s.route(API, (server, ex, path, q) -> {
            try {
                themes(server, ex, path, q);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        s.route(ACCOUNT, ThemeRoutes::account);
        s.route(LAUNCHER, (server, ex, path, q) -> {
            try {
                launcher(server, ex, path, q);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    private static void themes(LocalServer s, HttpExchange ex, String path, Map<String, String> q) throws IOException, JSONException {
        if (path.startsWith("/files/") || path.startsWith("/images/")) {
            s.sendFile(ex, THEMES + path, path.endsWith(".zip") ? "application/zip" : "image/png");
            return;
        }
        int page = intOf(q.get("page"), 1);
        int psize = intOf(q.get("psize"), 20);
        List<JSONObject> all = allThemes(s);
        JSONObject body;
        if (path.equals("/themes/get")) {
            JSONArray found = new JSONArray();
            List<String> codes = Arrays.asList(q.getOrDefault("codes", "").split(","));
            for (JSONObject t : all) {
                if (codes.contains(t.getString("code"))) {
                    found.put(theme(s, t));
                }
            }
            LocalServer.send(ex, 200, "application/json", found.toString());
            return;
        } else if (path.startsWith("/themes/") || path.equals("/recommendations")) {
            String rank = path.equals("/recommendations") ? "recommendations" : path.substring("/themes/".length());
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject t : all) {
                boolean free = "FREE".equals(t.getString("payType"));
                if (rank.equals("newest") || rank.equals("hots")
                        || (rank.equals("freeHots") && free) || (rank.equals("chargeHots") && !free)
                        || (rank.equals("recommendations") && t.optBoolean("recommend"))) {
                    list.add(t);
                }
            }
            if (rank.equals("newest")) {
                list.sort(Comparator.comparing((JSONObject t) -> t.optString("date")).reversed());
            } else if (!rank.equals("recommendations")) {
                list.sort(Comparator.comparing((JSONObject t) -> Long.parseLong(t.optString("downloads"))).reversed());
            }
            body = page(s, list, page, psize, true);
        } else if (path.equals("/subject/list")) {
            JSONArray results = new JSONArray();
            for (JSONObject subject : subjects(s)) {
                if (subject.optBoolean("banner") && results.length() < psize) {
                    JSONObject entry = subjectObject(subject);
                    if ("SINGLE".equals(subject.getString("subjectType"))) {
                        entry.put("theme", theme(s, find(all, subject.getJSONArray("contents").getString(0))));
                    }
                    results.put(entry);
                }
            }
            body = new JSONObject().put("results", results);
        } else if (path.equals("/subject/subjects")) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject subject : subjects(s)) {
                list.add(subjectObject(subject));
            }
            body = page(s, list, page, psize, false);
        } else if (path.equals("/subject/detail")) {
            JSONObject subject = null;
            for (JSONObject candidate : subjects(s)) {
                if (candidate.getString("id").equals(q.get("subjectId"))) {
                    subject = candidate;
                }
            }
            if (subject == null) {
                body = new JSONObject().put("results", new JSONArray()).put("total", 0);
            } else {
                List<JSONObject> contents = new ArrayList<JSONObject>();
                JSONArray codes = subject.getJSONArray("contents");
                for (int i = 0; i < codes.length(); i++) {
                    contents.add(find(all, codes.getString(i)));
                }
                body = page(s, contents, page, psize, true);
                JSONObject result = new JSONObject().put("subject", subjectObject(subject)).put("contents", body.get("results"));
                body.put("results", new JSONArray().put(result));
            }
        } else if (path.equals("/users/download/list")) {
            JSONObject user = user(s, q.get("qid"));
            if (user == null || !q.getOrDefault("cookie", "").contains("Q=")) {
                body = new JSONObject().put("code", "-1").put("msg", "not logged in");
            } else {
                List<JSONObject> list = new ArrayList<JSONObject>();
                JSONArray codes = user.getJSONArray("purchased");
                for (int i = 0; i < codes.length(); i++) {
                    list.add(find(all, codes.getString(i)));
                }
                body = page(s, list, page, psize, true);
            }
        } else {
            LocalServer.send(ex, 404, "text/plain", "no " + path);
            return;
        }
        LocalServer.send(ex, 200, "application/json", body.toString());
    }

    /** api.launcher.example/users/download/all: the codes a user has bought, comma separated. */
    private static void launcher(LocalServer s, HttpExchange ex, String path, Map<String, String> q) throws IOException, JSONException {
        if (!path.equals("/users/download/all")) {
            LocalServer.send(ex, 404, "text/plain", "no " + path);
            return;
        }
        JSONObject user = user(s, q.get("qid"));
        JSONObject body;
        if (user == null) {
            body = new JSONObject().put("code", -1).put("msg", "unknown user");
        } else {
            JSONArray codes = user.getJSONArray("purchased");
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < codes.length(); i++) {
                list.add(codes.getString(i));
            }
            body = new JSONObject().put("code", 1).put("themes", String.join(",", list));
        }
        LocalServer.send(ex, 200, "application/json", body.toString());
    }

    /**
     * The billing stand-in: an order for a known, signed-in user gets a pay page; the pay page
     * reports "unpaid" to the app unless a test has set billing to paid.
     */
    private static synchronized void store(LocalServer s, HttpExchange ex, String path, Map<String, String> q) throws IOException, JSONException {
        if (path.equals("/orders/create") || path.equals("/order/createByPkg")) {
            JSONObject user = user(s, q.get("qid"));
            JSONObject body;
            if (user == null || !q.getOrDefault("cookies", "").contains("Q=")) {
                body = new JSONObject().put("code", 3).put("msg", "not logged in");
            } else {
                lastOrder++;
                body = new JSONObject().put("code", 0).put("msg", System.getProperty("ilauncher.server") + "/" + STORE
                        + "/pay?order=" + lastOrder + "&items=" + java.net.URLEncoder.encode(q.getOrDefault("items", ""), "UTF-8"));
            }
            LocalServer.send(ex, 200, "application/json", body.toString());
        } else if (path.equals("/pay")) {
            String result = billingPaid ? "ok" : "unpaid";
            LocalServer.send(ex, 200, "text/html", "<html><body><p>Order " + q.get("order") + ": " + result
                    + "</p><script>window.paywebview.payComplete('" + result + "');</script></body></html>");
        } else {
            LocalServer.send(ex, 404, "text/plain", "no " + path);
        }
    }

    /** account.example: the find-password page, which leads back to the login page. */
    private static void account(LocalServer s, HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String base = System.getProperty("ilauncher.server") + "/" + ACCOUNT;
        if (path.startsWith("/findpwd")) {
            LocalServer.send(ex, 200, "text/html", "<html><body><form action=\"" + base
                    + "/findpwd/reset\" method=\"post\"><input name=\"account\"/><input type=\"submit\"/></form></body></html>");
        } else if (path.startsWith("/login")) {
            LocalServer.send(ex, 200, "text/html", "<html><body><form action=\"" + base + "/login\"><input name=\"user\"/></form></body></html>");
        } else {
            LocalServer.send(ex, 404, "text/plain", "no " + path);
        }
    }

    private static JSONObject page(LocalServer s, List<JSONObject> list, int page, int psize, boolean themes) throws JSONException {
        JSONArray results = new JSONArray();
        int from = (page - 1) * psize;
        for (int i = Math.max(from, 0); i < list.size() && i < from + psize; i++) {
            results.put(themes ? theme(s, list.get(i)) : list.get(i));
        }
        return new JSONObject().put("results", results).put("total", list.size())
                .put("totalPage", (list.size() + psize - 1) / psize).put("psize", psize).put("page", page);
    }

    /** A theme as the parser reads it: the data entry plus its file, cover, size and checksum. */
    static JSONObject theme(LocalServer s, JSONObject t) throws JSONException {
        String code = t.getString("code");
        String base = "http://" + THEMES;
        File file = s.data(THEMES + "/files/" + code + ".zip");
        JSONObject out = new JSONObject();
        for (String key : new String[] {"id", "code", "name", "author", "downloads", "payType", "price", "discount", "versionCode", "versionName"}) {
            out.put(key, t.get(key));
        }
        // the code appends its own parameters with "&", so the download URL carries a query already
        out.put("file", base + "/files/" + code + ".zip?ver=" + t.get("versionCode"));
        out.put("cover", base + "/images/" + code + ".png");
        // the cover, then the further preview images stored as <code>-2.png, <code>-3.png, ...
        JSONArray previews = new JSONArray().put(base + "/images/" + code + ".png");
        for (int i = 2; s.data(THEMES + "/images/" + code + "-" + i + ".png").isFile(); i++) {
            previews.put(base + "/images/" + code + "-" + i + ".png");
        }
        out.put("previews", previews);
        out.put("len", String.valueOf(file.length()));
        out.put("size", (file.length() + 1023) / 1024 + "KB");
        out.put("checksum", t.has("checksum") ? t.getString("checksum") : md5(file));
        return out;
    }

    private static JSONObject subjectObject(JSONObject subject) throws JSONException {
        return new JSONObject().put("id", subject.getString("id")).put("name", subject.getString("name"))
                .put("desc", subject.getString("desc")).put("subjectType", subject.getString("subjectType"))
                .put("cover", "http://" + THEMES + "/images/" + subject.getJSONArray("contents").getString(0) + ".png");
    }

    static List<JSONObject> allThemes(LocalServer s) throws IOException, JSONException {
        return list(s, "themes.json", "themes");
    }

    private static List<JSONObject> subjects(LocalServer s) throws IOException, JSONException {
        return list(s, "subjects.json", "subjects");
    }

    private static JSONObject user(LocalServer s, String qid) throws IOException, JSONException {
        JSONObject users = new JSONObject(read(s, "users.json")).getJSONObject("users");
        return qid == null || !users.has(qid) ? null : users.getJSONObject(qid);
    }

    private static List<JSONObject> list(LocalServer s, String file, String key) throws IOException, JSONException {
        JSONArray array = new JSONObject(read(s, file)).getJSONArray(key);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    static JSONObject find(List<JSONObject> all, String code) throws JSONException {
        for (JSONObject t : all) {
            if (t.getString("code").equals(code)) {
                return t;
            }
        }
        throw new IllegalArgumentException("no theme " + code);
    }

    private static String read(LocalServer s, String file) throws IOException {
        return new String(Files.readAllBytes(s.data(THEMES + "/" + file).toPath()), "UTF-8");
    }

    private static int intOf(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    static String md5(File file) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
