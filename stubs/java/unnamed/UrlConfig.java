// Stand-in for the app-store SDK's URL table (outside code no registry serves). Holds only the
// members AppstoreLauncher calls; every URL is on the ringtone host that the local replacement
// server answers (UrlSigner sends the requests through ServerConfig).
package unnamed;

public final class UrlConfig {

    static final String HOST = "http://ringtone.example/ring/";

    /** Appended to the category request's query. */
    public static String extraParams = "&ver=1";

    private UrlConfig() {
    }

    public static String getMainUrl() {
        return HOST + "category?type=1";
    }

    public static String getHotListUrl() {
        return HOST + "list?type=hot";
    }

    public static String getNewListUrl() {
        return HOST + "list?type=new";
    }

    public static String getRankListUrl() {
        return HOST + "list?type=rank";
    }

    public static String getCategoryUrl() {
        return HOST + "category";
    }

    /** A category's list: the two arguments are the category id and its sub id. */
    public static String getUrlFormat() {
        return HOST + "list?csid=%s&sub=%s";
    }
}
