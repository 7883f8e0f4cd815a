package unnamed;

import java.util.Map;

public class CookieRequest extends TextFetcher {
    private HttpConnection connection = new HttpConnection();
    private UrlFactory urlFactory;

    public CookieRequest(String paramString, UrlFactory paramUrlFactory) {
        this(paramString, null, paramUrlFactory);
    }

    public CookieRequest(String paramString, Map<String, String> paramMap, UrlFactory paramUrlFactory) {
        this.urlFactory = paramUrlFactory;
        applyRequest(paramString, paramMap);
    }

    @Override
    public Connection getConnection() {
        return this.connection;
    }

    private void applyRequest(String paramString, Map<String, String> paramMap) {
        this.connection.setUri(this.urlFactory.buildUri(paramString));
        this.connection.addHeader("Cookie", this.urlFactory.buildCookie(paramMap));
    }

    public Map<String, String> getCookies() {
        return this.connection.getCookies();
    }
}
