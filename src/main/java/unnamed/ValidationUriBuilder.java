package unnamed;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ValidationUriBuilder implements UrlFactory {
    private String token;

    public ValidationUriBuilder(String paramString) {
        this.token = paramString;
    }

    @Override
    public URI buildUri(String method) {
        List<NameValuePair> paramList = new ArrayList();
        paramList.add(new BasicNameValuePair("pkg", "com.qihoo360.ilauncher"));
        paramList.add(new BasicNameValuePair("qid", AuthSession.qid));

        paramList.add(new BasicNameValuePair("cookie", AuthSession.buildSignature()));

        paramList.add(new BasicNameValuePair("token", this.token));

        URI uri = null;
        try {
            uri = URI.create(UrlUtils.buildUrl("http://gateway.example",
                    "/login", paramList));
        } catch (Exception e) {
            // ignore
        }
        return uri;
    }

    @Override
    public String buildCookie(Map<String, String> paramMap) {
        return null;
    }
}
