// Stand-in: the local replacement for the *.example servers the launcher calls (themes, wallpapers,
// weather, upgrade, feedback, stats, ...). Not the real services: each route answers from the data
// files under stubs/data in the shapes the launcher's parsers read. start() binds a free port on
// 127.0.0.1 and sets the system property that unnamed.ServerConfig reads, so the code's hosts point here.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LocalServer {

    /** One host's requests: path (after the host) and query, answered through the exchange. */
    public interface Route {
        void handle(LocalServer server, HttpExchange exchange, String path, Map<String, String> query) throws IOException;
    }

    private static LocalServer sInstance;

    private final HttpServer mServer;
    private final Map<String, Route> mRoutes = new HashMap<String, Route>();
    private final File mData;

    private LocalServer() throws IOException {
        mData = findData();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::dispatch);
        mServer.start();
    }

    /** Starts the server once per JVM and points the launcher's hosts at it. */
    public static synchronized LocalServer start() {
        if (sInstance == null) {
            try {
                sInstance = new LocalServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Each test sandbox loads its own copy of this class (and server): the hosts point at the
        // server of the test that starts now.
        System.setProperty("ilauncher.server", "http://127.0.0.1:" + sInstance.mServer.getAddress().getPort());
        return sInstance;
    }

    public static LocalServer get() {
        return start();
    }

    /** Adds or replaces the route of a host, e.g. "api.themes.example". */
    public void route(String host, Route route) {
        mRoutes.put(host, route);
    }

    public File data(String relative) {
        return new File(mData, relative);
    }

    private static File findData() {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File data = new File(dir, "stubs/data");
            if (data.isDirectory()) {
                return data;
            }
        }
        return new File("stubs/data");
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            int slash = path.indexOf('/', 1);
            String host = slash < 0 ? path.substring(1) : path.substring(1, slash);
            String rest = slash < 0 ? "/" : path.substring(slash);
            Route route = mRoutes.get(host);
            if (route == null) {
                send(exchange, 404, "text/plain", "no route for " + host);
                return;
            }
            route.handle(this, exchange, URLDecoder.decode(rest, "UTF-8"), query(exchange));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The query string, and for a POST the form body too. */
    public static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), map);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(exchange.getRequestMethod()) && type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), map);
        }
        return map;
    }

    private static void parse(String raw, Map<String, String> map) throws IOException {
        if (raw == null || raw.length() == 0) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    public static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes("UTF-8"));
    }

    public static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** Sends a data file, or 404 when it is missing. */
    public void sendFile(HttpExchange exchange, String relative, String type) throws IOException {
        File file = data(relative);
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "no " + relative);
            return;
        }
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }
}
