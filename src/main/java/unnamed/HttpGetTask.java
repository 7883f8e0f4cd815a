/*
 * Sends one GET request to the address ServerConfig.url builds from the given url, and reports
 * whether it succeeded. When the active network is not Wi‑Fi and the system reports a proxy host
 * and port, the request is routed through that proxy. A new AndroidHttpClient with the given user
 * agent is made for each execute and closed afterwards.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.http.AndroidHttpClient;

import java.net.HttpURLConnection;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRouteParams;

public class HttpGetTask {

	private HttpGet request;
	private String userAgent;
	private String tag;
	private Context context;

	public HttpGetTask(Context context, String url, String userAgent, String tag) {
		this.context = context;
		this.userAgent = userAgent;
		this.tag = tag;

		this.request = new HttpGet(ServerConfig.url(url));
	}

	public boolean execute() {
		boolean succeed = false;
		int statuscode;
		AndroidHttpClient client = null;
		try {
			request.getParams().setParameter("http.protocol.content-charset", "UTF-8");

			boolean proxied = false;
			String proxyHost = null;
			int proxyPort = -1;
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
			// mobile networks may need the carrier proxy
			if (ni != null && ni.getType() != ConnectivityManager.TYPE_WIFI) {
				proxyHost = Proxy.getHost(context);
				proxyPort = Proxy.getPort(context);
				// A port of -1 or 0 counts as no proxy.
				if (proxyHost != null && proxyPort > 0) {
					proxied = true;
				}
			}
			if (proxied) {
				HttpHost proxyHostInfo = new HttpHost(proxyHost, proxyPort);
				ConnRouteParams.setDefaultProxy(request.getParams(), proxyHostInfo);
			}

			client = AndroidHttpClient.newInstance(userAgent);

			HttpResponse response = client.execute(request);
			if (response.getStatusLine() == null) {
				return succeed;
			}
			statuscode = response.getStatusLine().getStatusCode();

			// Only status 200 counts as success. Other codes, a missing status line and any
			// exception all return false.
			if (HttpURLConnection.HTTP_OK != statuscode) {
				return succeed;
			} else {
				succeed = true;
				return succeed;
			}
		} catch (Exception ex) {
			return succeed;
		} finally {
			if (client != null) {
				client.close();
			}
		}
	}
}
