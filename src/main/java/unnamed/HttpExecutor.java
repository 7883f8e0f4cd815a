/*
 * Sends GET and POST requests described by an HttpRequestSpec and wraps each response in an
 * HttpResult, using one HttpClient shared by all instances. execute picks the path from the method
 * code. Each path resolves the URL, builds the request and applies the caller's headers, then runs
 * it up to getRetries() times, aborting and sleeping one second after each exception. Only a 200
 * response gets a body stream, wrapped in a GZIPInputStream when Content-Encoding mentions gzip;
 * other statuses are drained and returned without content. The shared client is created lazily
 * under a class lock, with fixed timeouts and the system proxy on mobile networks.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Instances differ only in the Context used for network checks; the HTTP client itself is static
 * and shared.
 */
public class HttpExecutor implements RequestExecutor{

    /**
     * Read by createClient for the proxy decision and by the failure path for
     * HttpUtil.logNetworkType.
     */
    protected Context context;
    /**
     * Created once by getClient and reused by every instance and thread, guarded by the
     * HttpExecutor.class lock; nothing here resets it, so its timeouts, proxy and parameters stay
     * those chosen on first use.
     */
    private static HttpClient sharedClient = null;

    public HttpExecutor(Context context) {
        this.context = context;
    }
	
	@Override    
    public HttpResult execute(HttpRequestSpec request) 
	{
        // Stays null for any method code other than 0 or 1.
        HttpResult response = null;
        
        // 0 = GET, 1 = POST
        if (request.getMethod() == 0) {
            response = executeGet(request);
        } else if (1 == request.getMethod()) {
            response = executePost(request);
        }
        return response;
    }
    
    /**
     * Execute an HTTP get request.
     * @param request
     *            the request to build
     * @return the response
     */
    public HttpResult executeGet(HttpRequestSpec request) 
	{
        HttpGet method      = null;
        HttpResult resp    = null;
        
        // The spec URL is resolved through ServerConfig before the emptiness check, so an empty
        // resolved address returns null without any attempt.
        String url = ServerConfig.url(request.getUrl());
        if (TextUtils.isEmpty(url)) {
            return resp;
        }

        // Each pass is one attempt, and with getRetries() at zero or below none is made and null
        // is returned; a response of any status returns at once, so only exceptions lead to
        // another try.
        for (int i = 0; i < request.getRetries(); i++) {
            try {
                long time = System.currentTimeMillis();
                
                // The query is rebuilt from url on every attempt, so retries never stack
                // parameters.
                String reqUrl = url;
                if (request.getParams() != null) {
                    String temp = HttpUtil.buildQuery(request.getParams());
                    if (!TextUtils.isEmpty(temp)) {
                        reqUrl += '?' + temp;
                        // buildQuery leaves a leading '&' when the first entry it visits has an
                        // empty value; this turns '?&x=1' back into '?x=1'.
                        reqUrl = reqUrl.replaceAll("\\?&","?");
                    }
                }
                
                // createGet sets its own encoding headers first, and applyHeaders runs after it,
                // so a caller header with the same name replaces them through setHeader.
                method = createGet(reqUrl);
                // getHeaders() must not be null: applyHeaders iterates it directly, and the
                // resulting exception is caught below like a network failure, using up every
                // retry.
                applyHeaders(method, request.getHeaders());
                // Only the first call's client params take effect; later calls get the cached
                // client unchanged.
                HttpClient client = getClient(request.getClientParams());
                
                HttpResponse response = client.execute(method);

                StatusLine statusLine = response.getStatusLine();
                if (statusLine != null) {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        int statusCode = statusLine.getStatusCode();
                        Header enchead = entity.getContentEncoding();
                        String encoding = null;
                        if (enchead != null) {
                            encoding = enchead.getValue();
                        }
                        // The result is built before the body is opened, so if opening or
                        // unzipping throws, resp keeps this partial result and is returned once
                        // retries run out.
                        resp = new HttpResult();
                        resp.setStatusCode(statusCode);
                        resp.setContentEncoding(encoding);
                        resp.setContentLength(entity.getContentLength());
                        // Non-200 bodies are drained so the pooled connection is released; such a
                        // result carries status and length but a null content stream.
                        if (statusCode != HttpStatus.SC_OK) {
                            entity.consumeContent();
                        }
                        
                        if (statusCode == HttpStatus.SC_OK) {
                            InputStream content = entity.getContent();
                            // The caller owns this stream and must read or close it to free the
                            // connection; the gzip test ignores case and matches anywhere, so
                            // "GZIP" or "x-gzip" both select the wrapper.
                            InputStream uncomp = content;
                            if (encoding != null) {
                                if (encoding.toLowerCase().indexOf("gzip") != -1) {
                                    uncomp = new GZIPInputStream(content);
                                } 
                            }
                            
                            resp.setContent(uncomp);
                        }
                    }
                }
                long time2 = System.currentTimeMillis();    
                return resp;
            } catch (Exception e) {
                release();
                
                HttpUtil.logNetworkType(context);
                // Aborting drops the request's connection so the next attempt does not reuse a
                // broken one.
                if (method != null) {
                    method.abort();
                }
                
                try {
                    // Waits one second between attempts, and also after the last failed one.
                    Thread.sleep(1000);
                } catch (Exception ex) {
                    Log.e("Wallpaper[HttpExecutor]", ex.toString());
                }
            }
        }
                
        // Reached only after every attempt threw; null unless one got as far as creating resp.
        return resp;
    }
    
    /**
     * Execute an HTTP post request.
     * @param request
     *            the request to build
     * @return the response
     */
    public HttpResult executePost(HttpRequestSpec request) 
    {
        HttpPost method = null;
        HttpResult resp = null;
        
        // Unlike executeGet, the raw spec URL is tested here, before createPost resolves it
        // through ServerConfig.
        if (TextUtils.isEmpty(request.getUrl())) {
            return resp;
        }

        for (int i = 0; i < request.getRetries(); i++) {
            try {
                long time = System.currentTimeMillis();
                method = createPost(request);
                applyHeaders(method, request.getHeaders());
                // A non-empty body wins, and params are form-encoded in UTF-8 only when the body
                // is empty; example: params {a=1, b=} with no body give "a=1", since buildParams
                // drops empty values.
                String data = request.getBody();
                if (TextUtils.isEmpty(data) && request.getParams() != null) {
                    data = URLEncodedUtils.format(buildParams(request
                            .getParams()), HTTP.UTF_8);
                }
                
                if (!TextUtils.isEmpty(data)) {
                    StringEntity postEntity = new StringEntity(data, HTTP.UTF_8);
                    // The form-urlencoded content type is set even when data came unchanged from
                    // getBody().
                    postEntity
                            .setContentType(URLEncodedUtils.CONTENT_TYPE);
                    method.setEntity(postEntity);
                }
                
                HttpClient client = getClient(request.getClientParams());
                HttpResponse response = client.execute(method);

                StatusLine statusLine = response.getStatusLine();
                if (statusLine != null) {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        // Unlike the GET path, the content length is not copied, so it keeps the
                        // field default of zero.
                        resp = new HttpResult();
                        Header enchead = entity.getContentEncoding();
                        String encoding = null;
                        if (enchead != null) {
                            encoding = enchead.getValue();
                        }
                        
                        int statusCode = statusLine.getStatusCode();
                        resp.setStatusCode(statusCode);
                        resp.setContentEncoding(encoding);
                        if (statusCode != HttpStatus.SC_OK) {
                            entity.consumeContent();
                        }
                        
                        if (statusCode == HttpStatus.SC_OK) {                            
                            InputStream content = entity.getContent();
                            InputStream uncomp = content;
                            if (encoding != null) {
                                if (encoding.toLowerCase().indexOf("gzip") != -1) {
                                    uncomp = new GZIPInputStream(content);
                                } 
                            }                           
                            resp.setContent(uncomp);
                        }
                    }
                }
                long time2 = System.currentTimeMillis(); 
                return resp;
            } catch (Exception e) {
                release();
                
                HttpUtil.logNetworkType(context);
                if (method != null) {
                    method.abort();
                }
                
                try {
                    Thread.sleep(1000);
                } catch (Exception ex) {
                    Log.e("Wallpaper[HttpExecutor]", ex.toString());
                }
            }
        }
                
        return resp;
    }
    
    /**
     * Empty or null values are skipped, and setHeader replaces any header already set under the
     * same name, such as those from createGet.
     */
    protected void applyHeaders(AbstractHttpMessage msg, Map<String, String> headers) 
	{
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            if (!TextUtils.isEmpty(value)) {
                msg.setHeader(key, value);
            }
        }
    }
          
    /**
     * Builds pairs for URLEncodedUtils.format, dropping entries whose value is empty or null; keys
     * are kept as given.
     */
    protected List<NameValuePair> buildParams(Map<String, String> params) 
	{
        List<NameValuePair> result = new ArrayList<NameValuePair>();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (!TextUtils.isEmpty(value)) {
               result.add(new BasicNameValuePair(key, value));
            }
        }
        return result;
    }    

    /**
     * The class lock makes creation happen once even when several threads make their first request
     * together; clientParams is ignored once sharedClient exists.
     */
    protected HttpClient getClient(Map<String, Object> clientParams) 
	{
        synchronized (HttpExecutor.class) {
            if(sharedClient == null){
            	sharedClient = createClient(clientParams);
            }
            return sharedClient;
        }
    }
    
    @Override
	public void release(){
    }

    /**
     * Order matters: defaults, then caller params, then proxy, then charset and version, so caller
     * params can override the timeouts and buffer size but not the UTF-8 charsets or HTTP/1.1 set
     * afterwards.
     */
    private HttpClient createClient(Map<String, Object> clientParams) 
	{
        HttpParams params = new BasicHttpParams();
        // Connect and read timeouts are 20000 ms each; an attempt that hits either throws and is
        // retried by the execute methods.
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        if ((clientParams != null) && (clientParams.size() > 0)) {
            for (String key : clientParams.keySet()) {
                params.setParameter(key, clientParams.get(key));
            }
        }

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A proxy is set only when the active network is mobile and the system reports a non-empty
        // host and a positive port; because the client is cached, a later network change does not
        // alter this choice.
        if ((ni != null) && (ni.getType() == ConnectivityManager.TYPE_MOBILE)) {       
            String proxyHost = Proxy.getHost(context);
            int proxyPort = Proxy.getPort(context);
            
            if (!TextUtils.isEmpty(proxyHost) && proxyPort > 0) {
                HttpHost proxy = new HttpHost(proxyHost, proxyPort);
                params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
        }

        HttpClient mClient = null;
        try {            
            HttpProtocolParams.setContentCharset(params, "utf-8");
            HttpProtocolParams.setHttpElementCharset(params, "utf-8");
            
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);	
            SchemeRegistry schemeReg = new SchemeRegistry();
            schemeReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            // A thread-safe pooled manager lets the single shared client serve concurrent
            // requests, with plain sockets on port 80 and SSL on 443.
            ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeReg);
            mClient = new DefaultHttpClient(manager, params);                       	
        } catch (Exception e) {
            // If the pooled setup throws, a client with its default connection manager is built
            // from the same params.
            mClient = new DefaultHttpClient(params);
        } 
        
        return mClient;
    }

    private HttpGet createGet(String url) {
        HttpGet get = new HttpGet(url);
        // These fixed values are only sent; the response is unzipped solely when its own
        // Content-Encoding contains gzip.
        get.setHeader("Accept-Encoding", "examplewallpaper-zip");
        get.setHeader("Content-Encoding", "examplewallpaper-zip");
        return get;
    }

    protected HttpPost createPost(HttpRequestSpec request) {
        // The URL goes through ServerConfig here, after executePost has checked the raw value for
        // emptiness.
        return new HttpPost(ServerConfig.url(request.getUrl()));
    }
}
