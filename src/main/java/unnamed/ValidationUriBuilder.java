/*
 * Builds the URI for AccountTask's second, validation request from a fixed package name, the qid
 * and signature from AuthSession, and the given token. It must run after doLogin has stored the
 * qid from the first response.
 */
package unnamed;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ValidationUriBuilder implements UrlFactory {
    private String token;

    public ValidationUriBuilder(String token) {
        this.token = token;
    }

    @Override
    public URI buildUri(String method) {
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("pkg", "com.qihoo360.ilauncher"));
        params.add(new BasicNameValuePair("qid", AuthSession.qid));

        params.add(new BasicNameValuePair("cookie", AuthSession.buildSignature()));

        params.add(new BasicNameValuePair("token", this.token));

        URI uri = null;
        // If the built URL is malformed, URI.create throws and null is returned.
        try {
            uri = URI.create(UrlUtils.buildUrl("http://gateway.example",
                    "/login", params));
        } catch (Exception e) {
            // ignore
        }
        return uri;
    }

    @Override
    public String buildCookie(Map<String, String> cookies) {
        return null;
    }
}
