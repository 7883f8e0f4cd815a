/*
 * Builds the request URI for the login interface. The URI has a fixed HTTPS host and path, and its
 * form-encoded query holds the method, a source id, the version and fixed size values, plus a
 * signature over those. No cookie value is supplied.
 */
package unnamed;

import android.util.Log;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class LoginUrlFactory implements UrlFactory {
    private static String charset = "UTF-8";
    private final String version;

    public LoginUrlFactory(String version) {
        this.version = version;
    }

    @Override
    public URI buildUri(String method) {
        // The sig pair is appended after signing, so it is not part of its own input.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("method", method));
        params.add(new BasicNameValuePair("from", "YOUR_FROM_ID"));
        params.add(new BasicNameValuePair("v", this.version));
        params.add(new BasicNameValuePair("height", "30"));
        params.add(new BasicNameValuePair("width", "50"));
        // signature over the parameters above
        params.add(new BasicNameValuePair("sig", RequestSigner.sign(
            params, "YOUR_SIGN_KEY"
        )));

        // Stays null when URI creation fails; the failure is only logged.
        URI uri = null;
        try {
            // Port -1 selects the scheme default. URLEncodedUtils.format joins the pairs in list
            // order as name=value with '&', so height=30&width=50 follows v and sig comes last.
            uri = URIUtils.createURI("https",
                "login.example",
                -1,
                "/intf.php",
                URLEncodedUtils.format(params, charset),
                null
            );
        } catch(Exception e) {
            Log.e("LoginHttpHelper", e.getMessage(), e);
        }
        return uri;
    }

    @Override
    public String buildCookie(Map<String, String> cookies) {
        // Returning null means ApiRequest adds no Cookie header, since HttpConnection.addHeader
        // ignores null values.
        return null;
    }
}
