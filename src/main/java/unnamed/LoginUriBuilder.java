/*
 * Builds the signed request URI for the account API methods. buildUri starts from the method name
 * and any extra parameters. It then adds method-specific fields read from AuthSession: email
 * registration sends the password's MD5 as a plain parameter, while login packs the username and
 * hashed password into one DES-encrypted, Base64 param. Finally it appends a sig computed over all
 * parameters and URL-encodes the query in UTF-8. No cookie is supplied.
 */
package unnamed;

import java.net.URI;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class LoginUriBuilder implements UrlFactory {

    private static String charset = "UTF-8";
    Map<String, String> extraParams = null;
    private final String version;

    public LoginUriBuilder(String version) {
        this.version = version;
    }

    public LoginUriBuilder(String version, Map<String, String> extraMap) {
        this(version);
        this.extraParams = extraMap;
    }

    @Override
    public URI buildUri(String method) {
        // Order matters only for the URL itself, because sign sorts the pairs before hashing.
        // Extras taken from an unordered map therefore still sign the same way.
        ArrayList<NameValuePair> paramList = new ArrayList();
        paramList.add(new BasicNameValuePair("method", method));

        if (this.extraParams != null) {
            for (String key : extraParams.keySet()) {
                paramList.add(new BasicNameValuePair(key, extraParams.get(key)));
            }
        }

        // Any other method gets only method, the extras and sig.
        if ("UserIntf.registerByEmail".equals(method)) {
            paramList.add(new BasicNameValuePair("loginemail", AuthSession.username));
            paramList.add(new BasicNameValuePair("password", RequestSigner.md5(AuthSession.password)));
            paramList.add(new BasicNameValuePair("from", "APP_FROM_ID"));
            paramList.add(new BasicNameValuePair("fields", "qid"));
            paramList.add(new BasicNameValuePair("v", this.version));
            paramList.add(new BasicNameValuePair("format", "json"));

        } else if ("UserIntf.login".equals(method)) { // 如果是登陆
            paramList.add(new BasicNameValuePair("des", "1"));
            paramList.add(new BasicNameValuePair("is_keep_alive", "1"));
            paramList.add(new BasicNameValuePair("from", "APP_FROM_ID"));
            paramList.add(new BasicNameValuePair("fields", "qid"));
            paramList.add(new BasicNameValuePair("v", this.version));

            String loginParam;

            loginParam = "username=" + AuthSession.username + "&" + "password=" + RequestSigner.md5(AuthSession.password);
            loginParam = RequestSigner.encryptDes(loginParam);
            paramList.add(new BasicNameValuePair("param", loginParam));

            paramList.add(new BasicNameValuePair("format", "json"));
        }

        // sig must be added last because it covers every pair already in the list; a pair added
        // after it would not be signed.
        paramList.add(new BasicNameValuePair("sig", RequestSigner.sign(paramList, "SIGN_SECRET")));

        URI result = null;
        // If URI creation throws, null is returned.
        try {
            result = URIUtils.createURI("http", "signin.example", -1,
                    "/intf.php", URLEncodedUtils.format(paramList, charset),
                    null);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public String buildCookie(Map<String, String> cookies) {
        return null;
    }
}
