/*
 * Base for fetch tasks that issue one GET request. The constructor creates an HttpConnection that
 * keeps the listed response headers and asks the UrlFactory for the URI and the Cookie value.
 * FetchTask later runs that connection in the background and reports the outcome to the subclass.
 */
package unnamed;

import java.net.URI;
import java.util.ArrayList;
import java.util.Map;

public abstract class ApiRequest extends FetchTask {
    private HttpConnection connection;
    private UrlFactory uriFactory;

    public ApiRequest(
        String method,
        UrlFactory uriFactory,
        ArrayList<String> headers
    ) {
        // No cookies are passed to the factory.
        this(method, null, uriFactory, headers);
    }

    public ApiRequest(
    	String method,
    	Map<String, String> cookies,
    	UrlFactory uriFactory,
    	ArrayList<String> headers
	) {
    	this.connection = new HttpConnection(headers);
        this.uriFactory = uriFactory;
        // Runs in the constructor, so the URI and Cookie are fixed before the task executes.
        configure(method, cookies);
    }

    @Override
    public Connection getConnection() {
        return this.connection;
    }

    private void configure(String method, Map<String, String> cookies) {
        URI uri = this.uriFactory.buildUri(method);
        this.connection.setUri(uri);
        // addHeader drops a null value, so a factory whose buildCookie returns null, such as
        // LoginUrlFactory, sends no Cookie header.
        this.connection.addHeader("Cookie", this.uriFactory.buildCookie(cookies));
    }

    /**
     * Null until the connection has executed, because HttpConnection creates the map when the
     * first response arrives.
     */
    public Map<String, String> getResponseHeaders() {
        return this.connection.getResponseHeaders();
    }
}
