/*
 * Supplies the request URI for a method name and a Cookie header value, which may be null.
 */
package unnamed;

import java.net.URI;
import java.util.Map;

public interface UrlFactory {
    public URI buildUri(String method);
    public String buildCookie(Map<String, String> cookies);
}
