/*
 * Runs one GET request on its own thread for HttpHelper.getAsync. It builds a client that follows
 * redirects, resolves the url through ServerConfig, and applies the helper's proxy rule and gzip
 * header. It then hands the response to the handler, which reads the body and calls onResponse.
 * Any protocol, I/O or runtime failure is logged and passed to the callback's onError instead, and
 * the client is closed on every path.
 */
package unnamed;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;

class HttpGetThread extends Thread {
    final HttpHelper helper;
    final String url;
    final ResponseHandler handler;
    final HttpCallback callback;

    HttpGetThread(HttpHelper helper, String url, ResponseHandler handler, HttpCallback callback) {
        this.helper = helper;
        this.url = url;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        AndroidHttpClient client = null;

        try {
            client = AndroidHttpClient.newInstance("ExampleMobileDesktop");
            HttpClientParams.setRedirecting(client.getParams(), true);

            HttpUriRequest request = new HttpGet(ServerConfig.url(url));

            helper.applyProxy(request);

            request.addHeader(HttpHelper.ACCEPT_ENCODING_HEADER);

            // The value the handler returns is discarded here. An IOException thrown while the
            // handler reads the body, or a RuntimeException from the callback's onResponse,
            // surfaces from execute and lands in the catches below, which then call onError.
            client.execute(request, handler);

        } catch (ClientProtocolException ex) {
            Log.e("Launcher.Http", "HTTP protocol error.", ex);

            callback.onError(ex);

        } catch (IOException ex) {
            Log.e("Launcher.Http", "Perform GET request failed.", ex);

            callback.onError(ex);

        } catch (RuntimeException ex) {
            Log.e("Launcher.Http", "Unexpected exception has thrown.", ex);

            callback.onError(ex);

        } finally {
            // client stays null when newInstance itself throws, so this check avoids a
            // NullPointerException inside finally.
            if (client != null) {
                client.close();
            }
        }
    }
}
