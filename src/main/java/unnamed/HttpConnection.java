/*
 * Performs one HTTP GET with Apache HttpClient and keeps what callers need afterwards. execute
 * sends the headers added earlier and records selected response headers. It turns any status other
 * than 200 into a LoginException carrying that status, then stores cookies and streams the body to
 * the EntityConsumer set beforehand. Checked failures surface as LoginException codes. A new
 * client is created and shut down on each execute, so only the stored maps carry over between
 * calls.
 */
package unnamed;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class HttpConnection implements Connection {
    /**
     * Created lazily by addHeader; stays null if no non-null value was ever added.
     */
    private Map<String, String> requestHeaders;
    /**
     * Cookie names to values seen after a 200 reply; later executions overwrite entries with the
     * same name.
     */
    private Map<String, String> cookies;
    private URI uri;
    private int connectTimeout = 15000; // milliseconds
    private int socketTimeout = 30000; // milliseconds
    private String charset = "UTF-8";
    private EntityConsumer consumer;
    private Map<String, String> responseHeaders;
    /**
     * Response header names to keep; when null, only an errno header is kept.
     */
    private List<String> headerNames = null;

    public HttpConnection() {}

    public HttpConnection(List<String> headerNames) {
        this.headerNames = headerNames;
    }

    public void execute() throws LoginException {
        HttpClient httpClient = null;
        try {
            httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, this.connectTimeout
            );
            httpClient.getParams().setParameter(
                CoreConnectionPNames.SO_TIMEOUT, this.socketTimeout
            );
            // The request URL is uri passed through ServerConfig.url, so setUri must be called
            // before execute.
            HttpGet httpGet = new HttpGet(ServerConfig.url(uri.toString()));
            this.addRequestHeaders(httpGet);
            try {
                HttpResponse response = httpClient.execute(httpGet);
                // Headers are captured before the status check, so callers can read them even
                // after a non-200 LoginException.
                this.saveResponseHeaders(response);
                int responseStatus = response.getStatusLine().getStatusCode();
                if (responseStatus != HttpStatus.SC_OK) {
                    // LoginException is not an IOException, so this escapes the catches below with
                    // the HTTP status as its code, for example 404.
                    throw new LoginException(responseStatus);
                }
                // Cookies are saved only for a 200 reply, since any other status has already
                // thrown.
                this.saveCookies(httpClient);
                try {
                    this.consumer.consume(response.getEntity());
                } catch(IOException e) {
                    // Read failures while consuming the body become code -2, caught here before
                    // the outer handlers see them.
                    throw new LoginException(-2);
                }
            } catch (ClientProtocolException e) {
                // ClientProtocolException extends IOException, so this catch must stay ahead of
                // the next one to keep code -3 distinct from -4.
                throw new LoginException(-3);
            } catch (IOException e) {
                throw new LoginException(-4);
            }
        } finally {
            if (httpClient != null) {
                // Shutting down the connection manager releases the client's connections whether
                // the request succeeded or threw.
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    private void addRequestHeaders(HttpGet httpGet) {
        if (this.requestHeaders != null) {
            Iterator<Map.Entry<String, String>> iter
                = this.requestHeaders.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (iter.hasNext()) {
                entry = iter.next();
                httpGet.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Null values are dropped instead of stored, so callers can pass an optional value unchecked;
     * a repeated name replaces the earlier value.
     */
    public void addHeader(String name, String value) {
        if (value != null) {
            if (this.requestHeaders == null) {
                this.requestHeaders = new HashMap<String, String>();
            }
            this.requestHeaders.put(name, value);
        }
    }

    public void setUri(URI value) {
        this.uri = value;
    }

    public String getCharset() {
        return this.charset;
    }

    public void setConsumer(EntityConsumer entityConsumer) {
        this.consumer = entityConsumer;
    }

    private void saveCookies(HttpClient httpClient) {
        // The cast holds because execute, the only caller, creates a DefaultHttpClient.
        DefaultHttpClient httpMy = (DefaultHttpClient) httpClient;
        CookieStore store = httpMy.getCookieStore();
        if (store != null) {
            List<Cookie> cs = store.getCookies();
            if (cs != null) {
                if (this.cookies == null) {
                    this.cookies = new HashMap<String, String>();
                }
                for (Cookie cookie : cs) {
                    this.cookies.put(cookie.getName(), cookie.getValue());
                }
            }
        }
    }

    public Map<String, String> getCookies() {
        return this.cookies;
    }

    /**
     * The map is created once and reused, so headers from earlier executions remain unless a later
     * one brings the same name.
     */
    private void saveResponseHeaders(HttpResponse response) {
        if (this.responseHeaders == null) {
            this.responseHeaders = new HashMap<String, String>();
        }
        if (headerNames != null) {
            for (String name : headerNames) {
                Header header = response.getFirstHeader(name);
                if (header != null) {
                    this.responseHeaders.put(header.getName(), header.getValue());
                }
            }
        } else {
            Header header = response.getFirstHeader("errno");
            if (header != null) {
                this.responseHeaders.put(header.getName(), header.getValue());
            }
        }
    }

    public Map<String, String> getResponseHeaders() {
        return this.responseHeaders;
    }
}
