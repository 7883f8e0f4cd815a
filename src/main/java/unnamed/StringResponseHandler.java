/*
 * Turns an executed GET's response into body text via HttpHelper.readBody and passes the status
 * code and text to the callback, for requests started by HttpHelper.getAsync.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ResponseHandler;

class StringResponseHandler implements ResponseHandler<String> {
    final HttpHelper helper;
    final HttpCallback callback;

    StringResponseHandler(HttpHelper helper, HttpCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public String handleResponse(HttpResponse response) throws IOException {
        return parseResponse(response);
    }

    /**
     * onResponse is called for every status code, including errors such as 404, with the body
     * text. A missing status line returns null without calling the callback. An IOException from
     * reading propagates out of execute to HttpGetThread, which reports it through onError.
     */
    public String parseResponse(HttpResponse response) throws IOException {
        StatusLine status = response.getStatusLine();
        if (status == null) {
            return null;
        }

        int statusCode = status.getStatusCode();

        String content = HttpHelper.readBody(response);
        callback.onResponse(statusCode, content);

        return content;
    }
}
