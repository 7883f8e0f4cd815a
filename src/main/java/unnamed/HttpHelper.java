/*
 * Performs blocking HTTP requests against urls resolved by ServerConfig, returning the body as a
 * string, a file on disk or a decoded bitmap; getAsync moves a GET onto a separate thread. Each
 * request opens a fresh AndroidHttpClient that follows redirects, passes through applyProxy, and
 * is closed in a finally block. The GET-based calls ask for gzip, and openContent unwraps the body
 * only when the response's Content-Encoding names gzip. The synchronous methods log failures and
 * turn them into a null or false result rather than throwing, so callers must check the return
 * value.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpHelper {
    private static final String LOG_TAG = "Launcher.Http";

    /**
     * One shared header instance is added to every GET. Because gzip is requested, bodies must be
     * read through openContent rather than straight from the entity.
     */
    static final Header ACCEPT_ENCODING_HEADER = new BasicHeader("Accept-Encoding", "gzip");

    /**
     * Read only by applyProxy, to look up connectivity and proxy settings.
     */
    private final Context context;

    public HttpHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns at once. The result arrives later on the new thread: onResponse from
     * StringResponseHandler for any status code, or onError on failure. The callback therefore
     * does not run on the caller's thread.
     */
    public void getAsync(final String url, HttpCallback<String> callback) {
        ResponseHandler<String> handler = new StringResponseHandler(this, callback);
        new HttpGetThread(this, url, handler, callback).start();
    }

    /**
     * Returns the decoded body only for a 200 response. A missing status line, any other status
     * (for example 404), or a caught exception all yield null, so null does not tell the caller
     * which case occurred.
     */
    public String get(String url) {
        AndroidHttpClient client = null;
        String content = null;

        try {
            client = AndroidHttpClient.newInstance("ExampleMobileDesktop");
            // Redirects are followed, so the status checked below belongs to the final response,
            // not an intermediate 3xx.
            HttpClientParams.setRedirecting(client.getParams(), true);

            HttpUriRequest request = new HttpGet(ServerConfig.url(url));
            applyProxy(request);

            request.addHeader(ACCEPT_ENCODING_HEADER);

            HttpResponse response = client.execute(request);
            StatusLine status = response.getStatusLine();
            if (status == null) {
                return null;
            }

            int statusCode = status.getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }

            // The body is read before the finally block closes the client, because readBody
            // consumes the stream of the still-open response.
            content = readBody(response);

        } catch (ClientProtocolException ex) {
            Log.e(LOG_TAG, "HTTP protocol error.", ex);

        } catch (IOException ex) {
            Log.e(LOG_TAG, "Perform GET request failed.", ex);

        } catch (RuntimeException ex) {
            Log.e(LOG_TAG, "Unexpected exception has thrown.", ex);

        } finally {
            if (client != null) {
                client.close();
            }
        }

        return content;
    }

    /**
     * A null postData sends a POST with no body. With getResp false, a 200 yields the empty string
     * instead of the body, so callers can still tell success (non-null) from failure (null).
     * Unlike the GET methods, no gzip header is added here.
     */
    public String post(String url, List<NameValuePair> postData, boolean getResp) {
        AndroidHttpClient client = null;
        String content = null;

        try {
            client = AndroidHttpClient.newInstance("ExampleMobileDesktop");
            HttpClientParams.setRedirecting(client.getParams(), true);

            HttpPost request = new HttpPost(ServerConfig.url(url));
            if (postData != null) {
                // HTTP.UTF_8 fixes the form charset, so non-ASCII values are percent-encoded as
                // their UTF-8 bytes.
                UrlEncodedFormEntity formData = new UrlEncodedFormEntity(postData, HTTP.UTF_8);
                request.setEntity(formData);
            }
            applyProxy(request);

            HttpResponse response = client.execute(request);
            StatusLine status = response.getStatusLine();
            if (status == null) {
                return null;
            }

            int statusCode = status.getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }

            if (getResp) {
                content = readBody(response);
            } else {
                content = "";
            }

        } catch (ClientProtocolException ex) {
            Log.e(LOG_TAG, "HTTP protocol error.", ex);

        } catch (IOException ex) {
            Log.e(LOG_TAG, "Perform GET request failed.", ex);

        } catch (RuntimeException ex) {
            Log.e(LOG_TAG, "Unexpected exception has thrown.", ex);

        } finally {
            if (client != null) {
                client.close();
            }
        }

        return content;
    }

    /**
     * Returns true only when a 200 response was written completely to destFile. A missing status
     * line, a non-200 status or a logged exception all give false.
     */
    public boolean download(String url, File destFile) {
        boolean success = false;
        AndroidHttpClient client = null;

        try {
            client = AndroidHttpClient.newInstance("ExampleMobileDesktop");
            HttpClientParams.setRedirecting(client.getParams(), true);

            HttpUriRequest request = new HttpGet(ServerConfig.url(url));
            applyProxy(request);

            request.addHeader(ACCEPT_ENCODING_HEADER);

            HttpResponse response = client.execute(request);
            StatusLine status = response.getStatusLine();
            if (status == null) {
                return success;
            }

            int statusCode = status.getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                return success;
            }

            try {
                saveResponse(response, destFile);
                success = true;

            } catch (IOException ex) {
                if (destFile != null && destFile.exists()) {
                    destFile.delete();
                }
                // Returning false here still runs the outer finally, so the client is closed.
                return success;
            }

        } catch (ClientProtocolException ex) {
            Log.e(LOG_TAG, "HTTP protocol error.", ex);

        } catch (IOException ex) {
            Log.e(LOG_TAG, "Perform GET request failed.", ex);

        } catch (RuntimeException ex) {
            Log.e(LOG_TAG, "Unexpected exception has thrown.", ex);

        } finally {
            if (client != null) {
                client.close();
            }
        }

        return success;
    }

    // Routes the request through the system proxy when not on Wi-Fi.
    void applyProxy(HttpUriRequest request) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = (connMgr == null) ? null : connMgr.getActiveNetworkInfo();

        // No ConnectivityManager or no active network leaves the request on a direct route. On
        // Wi-Fi the system proxy is never consulted.
        if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            String proxyHost = Proxy.getHost(context);

            if (proxyHost != null) {
                int proxyPort = Proxy.getPort(context);

                // Proxy.getPort gives -1 when no proxy is set, which skips this branch. Unlike
                // NetworkUtils.createRequest, a port of 0 passes this check. The proxy is written
                // to the request's own params, not the client's.
                if (proxyPort >= 0) {
                    HttpHost proxy = new HttpHost(proxyHost, proxyPort);
                    HttpParams params = request.getParams();
                    ConnRouteParams.setDefaultProxy(params, proxy);
                }
            }
        }
    }

    /**
     * Missing parent folders are created before copying. The body stream is closed in finally
     * whether or not the copy succeeds. A null destFile throws NullPointerException after the
     * stream has been opened, and the finally block still closes it.
     */
    private static void saveResponse(HttpResponse response, File destFile) throws IOException {
        InputStream responseIn = null;

        try {
            responseIn = openContent(response);

             File parenFolder = destFile.getParentFile();
             if (parenFolder != null && !parenFolder.exists()) {
                 parenFolder.mkdirs();
             }

             FileCopier.copyToFile(responseIn, destFile);

        } finally {
            if (responseIn != null) {
                responseIn.close();
            }
        }
    }

    /**
     * Shared by the synchronous methods and StringResponseHandler. It throws IOException instead
     * of returning null, so each caller chooses how to report a failure.
     */
    public static String readBody(HttpResponse response) throws IOException {
        InputStream responseIn = openContent(response);
        return readText(responseIn);
    }

    /**
     * Decompression is decided from the response's Content-Encoding, not from what was requested.
     * A header listing gzip gets unzipped; anything else, including no header at all, is returned
     * raw. A response without an entity throws NullPointerException here.
     */
    private static InputStream openContent(HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        Header contentEncoding = entity.getContentEncoding();
        InputStream content;

        if (hasElement(contentEncoding, "gzip")) {
            content = AndroidHttpClient.getUngzippedContent(entity);
        } else {
            content = entity.getContent();
        }
        return content;
    }

    // Lines are joined with '\r'.
    private static String readText(InputStream responseIn) throws IOException {
        // Decodes with the platform default charset, not a charset named by the response. readLine
        // strips "\n", "\r" and "\r\n", so "a\r\nb\n" becomes "a\rb" with no trailing separator.
        // The separator is added only once sb is non-empty, so leading blank lines vanish: "\n\nx"
        // gives "x", while "a\n\nb" gives "a\r\rb". Closing the reader also closes the underlying
        // stream.
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(responseIn));
            StringBuilder sb = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                if (sb.length() != 0) {
                    sb.append('\r');
                }
                sb.append(line);
            }

            return sb.toString();

        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Each comma-separated element name is compared exactly and case-sensitively. So "gzip"
     * matches "gzip" or "deflate, gzip" but not "GZIP". A null header, as for a response with no
     * Content-Encoding, gives false.
     */
    private static boolean hasElement(Header header, String value) {
        if (header == null || value == null) {
            return false;
        }

        boolean result = false;
        HeaderElement[] elems = header.getElements();
        for (HeaderElement elem : elems) {
            if (value.equals(elem.getName())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns null on a missing status line, a non-200 status, a caught exception, or when
     * decoding runs out of memory. The OutOfMemoryError is caught and not logged. isBasetype is
     * passed unchanged to BitmapDecoder.
     */
    public Bitmap getBitmap(String url, boolean isBasetype) {
        AndroidHttpClient client = null;
        Bitmap bitmap = null;

        try {
            client = AndroidHttpClient.newInstance("ExampleMobileDesktop");
            HttpClientParams.setRedirecting(client.getParams(), true);

            HttpUriRequest request = new HttpGet(ServerConfig.url(url));
            applyProxy(request);

            request.addHeader(ACCEPT_ENCODING_HEADER);

            HttpResponse response = client.execute(request);
            StatusLine status = response.getStatusLine();
            if (status == null) {
                return bitmap;
            }

            int statusCode = status.getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                return bitmap;
            }

            InputStream responseIn = openContent(response);
            try {
                bitmap = BitmapDecoder.decode(responseIn, isBasetype);
            } catch (OutOfMemoryError e) {
            }

        } catch (ClientProtocolException ex) {
            Log.e(LOG_TAG, "HTTP protocol error.", ex);

        } catch (IOException ex) {
            Log.e(LOG_TAG, "Perform GET request failed.", ex);

        } catch (RuntimeException ex) {
            Log.e(LOG_TAG, "Unexpected exception has thrown.", ex);

        } finally {
            if (client != null) {
                client.close();
            }
        }

        return bitmap;
    }
}
