/*
 * Builds Apache HTTP clients and requests, downloads a GET response either to a file or into a
 * decoded bitmap, and turns response bodies into streams or text. Both download methods follow one
 * path: a new AndroidHttpClient with redirects on, a GET to the address passed through
 * ServerConfig.url, the system default proxy when the active network is not Wi-Fi, a gzip
 * Accept-Encoding header, then body decoding through getDecodedStream. The only instance state is
 * the Context used to look up connectivity and proxy settings, and the static helpers take
 * everything as arguments. Download failures are logged and reported as false or null instead of
 * being thrown.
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
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * <p>一个工具类，包装了对于网络资源的访问。</p>
 * <p>它主要负责互联网数据的Request、Response处理，并提供了访问HTTP服务所需要的基础工具。</p>
 */
public class NetworkClient{
	
    /**
     * Shared by both download methods, which add it to each GET they send.
     */
    private static final Header GZIP_HEADER = new BasicHeader("Accept-Encoding", "gzip");
	
    private final Context context;


    public NetworkClient(Context context) {this.context = context;}
    
    /**
     * Creates an Http Client.
     * @return A {@link org.apache.http.client.HttpClient} Object.
     */
    public static HttpClient createClient() {
        BasicHttpParams params = new BasicHttpParams();
        
        // Connect and read timeouts are both 20 * 1000 = 20000 ms, so a stalled connection or read
        // ends in an exception instead of waiting forever.
        HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
        HttpConnectionParams.setSoTimeout(params, 20 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        
        HttpProtocolParams.setUserAgent(params, "360MobileDesktop");
       
        return new DefaultHttpClient(params);
    }
    
    /**
     * Returns an HttpGet or HttpPost through an unchecked cast to T, so the caller picks the type
     * by assignment; assigning it to a type the created request is not fails with
     * ClassCastException at the call site.
     */
    public static <T> T createRequest(Context context, String uri, boolean isHttpGet, boolean acceptGzipEncoding) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = (connectivity == null) ? null : connectivity.getActiveNetworkInfo();
        boolean proxyNeeded = false;

        int proxyPort = -1;
        String proxyHost = null;

        // A proxy is looked up only when there is an active network that is not Wi-Fi; with no
        // active network, or on Wi-Fi, the request goes direct.
        if (activeInfo != null && activeInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            proxyHost = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
            // Both a host and a port above zero are required; a port of -1 means no proxy is set.
            proxyNeeded = (proxyHost != null && proxyPort > 0);
        }

        HttpRequest request;
        
        // The request targets the address returned by ServerConfig.url, not the raw argument.
        uri = ServerConfig.url(uri);
        if (isHttpGet) {
            request = new HttpGet(uri);
        } else {
            request = new HttpPost(uri);
        }
        
        if (proxyNeeded) {
            HttpHost proxy = new HttpHost(proxyHost, proxyPort);
            
            ConnRouteParams.setDefaultProxy(request.getParams(), proxy);
        }

        // Gzip is only requested here; decoding the reply is left to openContentStream or
        // readResponseText.
        if (acceptGzipEncoding) {
            request.addHeader("Accept-Encoding", "gzip");
        }
        
        return (T)request;
    }    
    
    /**
     * Returns null for a null response. Otherwise it reads the response's Content-Encoding header
     * and wraps the body in a GZIPInputStream only when the whole header value equals gzip,
     * ignoring case.
     */
    public static InputStream openContentStream(HttpResponse response) {
    	try {
    		if (response == null) {
    			return null;
    		}
    		
    		InputStream input = response.getEntity().getContent();
    		
    		Header contentEncoding = response.getFirstHeader("Content-Encoding");
    		
    		if ((contentEncoding != null) && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
    			input = new GZIPInputStream(input);
    		}
    		
    		return input;
    	} catch (IOException ex) {
    		// The GZIPInputStream constructor reads the gzip header, so both it and getContent can
    		// throw IOException; sneakyThrow lets that escape unchecked without a throws clause.
    		throw sneakyThrow(ex);
    	}
    }
    
    
    /**
     * Returns true only for a 200 answer whose body was fully saved; any other status, a missing
     * status line, or any caught failure gives false.
     */
    public boolean downloadToFile(String url, File localFile) {
    	
        AndroidHttpClient client = null;

        try {
            // A new client is made for each call and is closed in the finally block, even on early
            // returns.
            client = AndroidHttpClient.newInstance("360MobileDesktop");
            
            HttpClientParams.setRedirecting(client.getParams(), true);
            
            HttpGet request = new HttpGet(ServerConfig.url(url));
            applyProxy(request);
            
            request.addHeader(GZIP_HEADER);
            
            HttpResponse response = client.execute(request);
            StatusLine statusLine = response.getStatusLine();
            
            if (statusLine == null) {
                return false;
            }
            
            int statusCode = statusLine.getStatusCode();
            
            if (statusCode == HttpStatus.SC_OK) {
                // If saving fails, a partly written file is deleted so it is not later taken for a
                // complete download.
                try {
                	saveResponse(response, localFile);
                } catch (IOException e) {
                    if (localFile != null && localFile.exists()) {
                    	localFile.delete();
                    }
                    
                    return false;
                }
                
                return true;
            }
        } catch (ClientProtocolException e) {
            Log.e("WeatherWidget.Global",  "HTTP protocol error.", e);
        } catch (IOException e) {
            Log.e("WeatherWidget.Global", "Perform GET request failed.", e);
        } catch (RuntimeException e) {
            Log.e("WeatherWidget.Global", "Unexpected exception has thrown.", e);
        } finally {
            if (client != null) {
                client.close();
            }
        }
        
        return false;
    }
    
    /**
     * Downloads the image at the given url and decodes it.
     * Returns null if the request or the decoding fails.
     */
    public Bitmap fetchBitmap(String url, boolean smallBmp) {
    	
        // Same request path as downloadToFile, but the body is decoded into a bitmap instead of
        // saved.
        AndroidHttpClient client = null;

        try {
            client = AndroidHttpClient.newInstance("360MobileDesktop");
            
            HttpClientParams.setRedirecting(client.getParams(), true);
            
            HttpGet request = new HttpGet(ServerConfig.url(url));
            applyProxy(request);
            
            request.addHeader(GZIP_HEADER);
            
            HttpResponse response = client.execute(request);
            StatusLine statusLine = response.getStatusLine();
            
            if (statusLine == null) {
                return null;
            }
            
            int statusCode = statusLine.getStatusCode();
            
            if (statusCode == HttpStatus.SC_OK) {
                // The body is ungzipped when its entity says gzip, then AppUtils.decodeStream
                // builds the bitmap, passing smallBmp on.
                InputStream is = getDecodedStream(response);
                Bitmap bitmap = null;
                
				// An OutOfMemoryError while decoding is caught and leaves bitmap null, so an
				// oversized image gives null instead of ending the process.
				try {
					bitmap = AppUtils.decodeStream(is, smallBmp);
				} catch (OutOfMemoryError err) {}
                
                return bitmap;
            }
        } catch (ClientProtocolException e) {
            Log.e("WeatherWidget.Global",  "HTTP protocol error.", e);
        } catch (IOException e) {
            Log.e("WeatherWidget.Global", "Perform GET request failed.", e);
        } catch (RuntimeException e) {
            Log.e("WeatherWidget.Global", "Unexpected exception has thrown.", e);
        } finally {
            if (client != null) {
                client.close();
            }
        }
        
        return null;
    }
    
    /**
     * Sets the system default proxy only when the active network is not Wi-Fi and a proxy host is
     * set; a negative port, such as -1 for none, leaves the request direct.
     */
    private void applyProxy(HttpUriRequest request) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeInfo = (connectivity == null) ? null : connectivity.getActiveNetworkInfo();

        if (activeInfo != null && activeInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            String proxyHost = Proxy.getHost(context);
            if (proxyHost == null) {
                return;
            }
            
            int proxyPort = Proxy.getPort(context);
            if (proxyPort >= 0) {
                HttpHost proxy = new HttpHost(proxyHost, proxyPort);
                
                ConnRouteParams.setDefaultProxy(request.getParams(), proxy);
            }
        }
    }

    /**
     * Missing parent directories are created before copying. The stream is closed in finally even
     * if the copy fails, and the IOException is passed up so downloadToFile can delete the partial
     * file.
     */
    private static void saveResponse(HttpResponse response, File localFile) throws IOException {
        InputStream input = null;
        
        try {
            input = getDecodedStream(response);
            
            File localDir = localFile.getParentFile();
            
            // getParentFile is null when the path has no directory part, so nothing needs creating
            // then.
            if (localDir != null && !localDir.exists()) {
            	localDir.mkdirs();
            }
            
            IoUtils.copyToFile(input, localFile);
        } finally {
            if (input != null) {
                input.close();
            }
        }
    }
    
    /**
     * Reads the decoded body as text using the platform default charset.
     */
    public static String readResponseText(HttpResponse response) throws IOException {
        return readFully(getDecodedStream(response));
    }
    
    /**
     * Picks the ungzipped stream when the entity's Content-Encoding lists a gzip element, and the
     * raw content otherwise.
     */
    private static InputStream getDecodedStream(HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        
        return (hasHeaderValue(entity.getContentEncoding(), "gzip")?
                AndroidHttpClient.getUngzippedContent(entity) : entity.getContent());
    }
    
    private static String readFully(InputStream is) throws IOException {
        BufferedReader reader = null;
        
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            
            StringBuilder sb = new StringBuilder();
            String line;

            // readLine drops line terminators and one '\r' goes between lines, never before the
            // first: "a\r\nb\n" gives "a\rb". An empty first line adds nothing, so "\nb" gives
            // "b".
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
     * Splits the header into its comma-separated elements and compares each element name exactly
     * and case-sensitively: "gzip, deflate" matches gzip, "GZIP" does not.
     */
    private static boolean hasHeaderValue(Header header, String value) {
        if (header == null || value == null) {
            return false;
        }
        
        HeaderElement[] elements = header.getElements();
        
        for (HeaderElement element : elements) {
            if (value.equals(element.getName())) {
                return true;
            }
        }
        
        return false;
    }	
	
    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(ex).
        throw (T) thrown;
    }
}
