// Stand-in routes of the clock-weather widget's hosts: the weather host (forecast and realtime
// weather per city code), the air-quality host, the geocode host and the network location host.
// Every answer is computed from the files under stubs/data/<host>/: forecast days are stored as
// offsets from today and dated on each request, geocoding picks the nearest stored place.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherRoutes {

    public static void register(LocalServer s) {
        s.route("cdn.weather.example", WeatherRoutes::weather);
        s.route("api.mobile.example", WeatherRoutes::airQuality);
        s.route("maps.google.com", WeatherRoutes::geocode);
        s.route("www.google.com", WeatherRoutes::networkLocation);
    }

    private static JSONObject read(LocalServer server, String relative) throws IOException {
        File file = server.data(relative);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONArray readArray(LocalServer server, String relative) throws IOException {
        try {
            return new JSONArray(new String(Files.readAllBytes(server.data(relative).toPath()), "UTF-8"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** JSON with every non-ASCII character as a \\uXXXX escape, as the weather host sends it. */
    private static void sendJson(HttpExchange exchange, Object json) throws IOException {
        String text = json.toString();
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c < 0x80) {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        LocalServer.send(exchange, 200, "application/json", out.toString());
    }

    private static String day(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /** /sed_api_weather_info.php?code=CODE[&param=realtime] */
    private static void weather(LocalServer server, HttpExchange exchange, String path, Map<String, String> query)
            throws IOException {
        String code = query.get("code");
        JSONObject data = code == null ? null : read(server, "cdn.weather.example/" + code + ".json");
        if (!path.equals("/sed_api_weather_info.php") || data == null) {
            LocalServer.send(exchange, 404, "text/plain", "no weather for " + code);
            return;
        }
        try {
            JSONObject answer = new JSONObject();
            answer.put("area", data.getJSONArray("area"));
            if ("realtime".equals(query.get("param"))) {
                JSONObject stored = data.getJSONObject("realtime");
                JSONObject realtime = new JSONObject();
                realtime.put("date", day(0, "yyyy-MM-dd"));
                realtime.put("time", new SimpleDateFormat("HH:mm:ss").format(new Date()));
                realtime.put("weather", new JSONObject().put("temperature", stored.getString("temperature"))
                        .put("img", stored.getInt("img")));
                realtime.put("wind", new JSONObject().put("direct", stored.getString("direct"))
                        .put("power", stored.getString("power")));
                answer.put("realtime", realtime);
            } else {
                JSONArray days = data.getJSONArray("days");
                JSONArray weather = new JSONArray();
                for (int i = 0; i < days.length(); i++) {
                    JSONObject stored = days.getJSONObject(i);
                    weather.put(new JSONObject().put("date", day(stored.getInt("offset"), "yyyy-MM-dd"))
                            .put("info", stored.getJSONObject("info")));
                }
                answer.put("time", System.currentTimeMillis());
                answer.put("weather", weather);
            }
            sendJson(exchange, answer);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** /aqi/pm25/CODE?cityName=..&province=..&pkg=.. : today's reading of the city. */
    private static void airQuality(LocalServer server, HttpExchange exchange, String path, Map<String, String> query)
            throws IOException {
        String prefix = "/aqi/pm25/";
        JSONObject data = path.startsWith(prefix) ? read(server, "api.mobile.example/aqi/" + path.substring(prefix.length()) + ".json") : null;
        if (data == null) {
            // A city without a station: an empty object, which the client reads as no reading.
            sendJson(exchange, new JSONObject());
            return;
        }
        try {
            data.put("updateTime", System.currentTimeMillis());
            sendJson(exchange, data);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** /maps/api/geocode/json?latlng=LAT,LNG : the stored place nearest to the point, within half a degree. */
    private static void geocode(LocalServer server, HttpExchange exchange, String path, Map<String, String> query)
            throws IOException {
        String latlng = query.get("latlng");
        if (!path.equals("/maps/api/geocode/json") || latlng == null || latlng.indexOf(',') < 0) {
            LocalServer.send(exchange, 400, "text/plain", "latlng needed");
            return;
        }
        try {
            double lat = Double.parseDouble(latlng.substring(0, latlng.indexOf(',')));
            double lng = Double.parseDouble(latlng.substring(latlng.indexOf(',') + 1));
            JSONArray places = readArray(server, "maps.google.com/places.json");
            JSONObject best = null;
            double bestDistance = 0.5;
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                double distance = Math.hypot(place.getDouble("lat") - lat, place.getDouble("lng") - lng);
                if (distance <= bestDistance) {
                    best = place;
                    bestDistance = distance;
                }
            }
            JSONObject answer = new JSONObject();
            JSONArray results = new JSONArray();
            if (best != null) {
                JSONArray components = new JSONArray();
                JSONArray stored = best.getJSONArray("components");
                for (int i = 0; i < stored.length(); i++) {
                    components.put(new JSONObject().put("long_name", stored.getJSONArray(i).getString(0))
                            .put("types", stored.getJSONArray(i).getJSONArray(1)));
                }
                results.put(new JSONObject().put("address_components", components));
            }
            answer.put("status", best != null ? "OK" : "ZERO_RESULTS");
            answer.put("results", results);
            sendJson(exchange, answer);
        } catch (JSONException | NumberFormatException e) {
            LocalServer.send(exchange, 400, "text/plain", String.valueOf(e));
        }
    }

    /** POST /loc/json with cell_towers / wifi_towers: the city of the first known tower or access point. */
    private static void networkLocation(LocalServer server, HttpExchange exchange, String path, Map<String, String> query)
            throws IOException {
        if (!path.equals("/loc/json")) {
            LocalServer.send(exchange, 404, "text/plain", "no " + path);
            return;
        }
        try {
            JSONObject request = new JSONObject(new String(LocalServer.readAll(exchange.getRequestBody()), "UTF-8"));
            JSONObject towers = read(server, "www.google.com/towers.json");
            JSONObject found = null;
            JSONArray cells = request.optJSONArray("cell_towers");
            for (int i = 0; cells != null && found == null && i < cells.length(); i++) {
                found = match(towers.getJSONArray("cells"), "cell_id", cells.getJSONObject(i).opt("cell_id"));
            }
            JSONArray wifi = request.optJSONArray("wifi_towers");
            for (int i = 0; wifi != null && found == null && i < wifi.length(); i++) {
                found = match(towers.getJSONArray("wifi"), "mac_address", wifi.getJSONObject(i).opt("mac_address"));
            }
            JSONObject answer = new JSONObject();
            if (found != null) {
                answer.put("location", new JSONObject().put("address",
                        new JSONObject().put("city", found.getString("city")).put("region", found.getString("region"))));
            }
            sendJson(exchange, answer);
        } catch (JSONException e) {
            LocalServer.send(exchange, 400, "text/plain", String.valueOf(e));
        }
    }

    private static JSONObject match(JSONArray entries, String key, Object value) throws JSONException {
        for (int i = 0; value != null && i < entries.length(); i++) {
            if (String.valueOf(value).equals(String.valueOf(entries.getJSONObject(i).opt(key)))) {
                return entries.getJSONObject(i);
            }
        }
        return null;
    }
}
