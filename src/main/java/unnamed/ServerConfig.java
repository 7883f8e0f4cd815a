package unnamed;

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
}
