/*
 * Configures an HttpConnection from a UrlFactory at construction time, taking the URI from
 * buildUri(method) and the Cookie header from buildCookie(cookies). getConnection, overridden from
 * TextFetcher, returns that same connection. getCookies reads cookies from it, which AccountTask
 * does after calling getText.
 */
package unnamed;

import java.util.Map;

public class CookieRequest extends TextFetcher {
    private HttpConnection connection = new HttpConnection();
    private UrlFactory urlFactory;

    public CookieRequest(String method, UrlFactory urlFactory) {
        this(method, null, urlFactory);
    }

    public CookieRequest(String method, Map<String, String> cookies, UrlFactory urlFactory) {
        this.urlFactory = urlFactory;
        applyRequest(method, cookies);
    }

    @Override
    public Connection getConnection() {
        return this.connection;
    }

    private void applyRequest(String method, Map<String, String> cookies) {
        this.connection.setUri(this.urlFactory.buildUri(method));
        // Both factories in this code return null from buildCookie, so for them the Cookie header
        // value passed here is null.
        this.connection.addHeader("Cookie", this.urlFactory.buildCookie(cookies));
    }

    public Map<String, String> getCookies() {
        return this.connection.getCookies();
    }
}
