/*
 * Builds one POST request to the address ServerConfig.url returns and sends it with a body chosen
 * from form fields and in-memory files. Headers added through setEncodedHeader stay on the request
 * for the next send. Routing through a carrier proxy on non-Wi‑Fi networks, the per-call client
 * and the rule that success means status 200 match HttpGetTask.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.http.AndroidHttpClient;
import android.util.Pair;

import com.android.internal.http.multipart.ByteArrayPartSource;
import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.MultipartEntity;
import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.entity.ByteArrayEntity;

public class HttpPostTask {

	private HttpPost request;
	private String userAgent;
	private String tag;
	private Context context;

	public HttpPostTask(Context context, String url, String userAgent, String tag) {
		this.context = context;
		this.userAgent = userAgent;
		this.tag = tag;

		this.request = new HttpPost(ServerConfig.url(url));
	}

	/**
	 * The value is URL-encoded as UTF-8 first, so "a b" becomes "a+b". The raw value is used only
	 * if UTF-8 is reported as unsupported.
	 */
	public void setEncodedHeader(String k, String v) {
		try {
			request.addHeader(k, URLEncoder.encode(v, "UTF-8"));
		} catch (UnsupportedEncodingException exc) {
			request.addHeader(k, v);
		}
	}

	public boolean postForm(List<NameValuePair> postParams) {
		return postFormWithFiles(postParams, null);
	}

	/**
	 * Any failure while building the body or sending returns false instead of throwing. That
	 * includes a null postParams when files is null.
	 */
	public boolean postFormWithFiles(List<NameValuePair> postParams, List<Pair<String, byte[]>> files) {
		boolean succeed = false;
		int statuscode;

		AndroidHttpClient client = null;
		try {
			request.getParams().setParameter("http.protocol.content-charset", "UTF-8");

			// There are three body shapes. Without files, the fields are URL-encoded as a form.
			// With exactly one file and no fields, its bytes are the whole body and its name is
			// dropped. Anything else becomes a multipart body.
			if (files == null) {
				request.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
			} else {
				// a single file without form fields is sent as the raw body
				if ((postParams == null || postParams.isEmpty()) && files.size() == 1) {
					request.setEntity(new ByteArrayEntity(files.get(0).second));
				} else {
					// The fields come first, then the files, in list order.
					List<Part> parts = new ArrayList<Part>((postParams == null ? 0 : postParams.size())
							+ files.size());
					if (postParams != null) {
						for (NameValuePair npv : postParams) {
							parts.add(new StringPart(npv.getName(), npv.getValue(), "UTF-8"));
						}
					}
					for (Pair<String, byte[]> f : files) {
						// Each pair's first element is both the part name and the file name. The
						// content type is left null.
						parts.add(new FilePart(f.first, new com.android.internal.http.multipart.ByteArrayPartSource(
								f.first, f.second), null, "UTF-8"));
					}
					request.setEntity(new MultipartEntity(parts.toArray(new Part[parts.size()]), request.getParams()));
				}
			}

			boolean proxied = false;
			String proxyHost = null;
			int proxyPort = -1;
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
			// mobile networks may need the carrier proxy
			if (ni != null && ni.getType() != ConnectivityManager.TYPE_WIFI) {
				proxyHost = Proxy.getHost(context);
				proxyPort = Proxy.getPort(context);
				if (proxyHost != null && proxyPort > 0) {
					proxied = true;
				}
			}
			if (proxied) {
				HttpHost proxyHostInfo = new HttpHost(proxyHost, proxyPort);
				ConnRouteParams.setDefaultProxy(request.getParams(), proxyHostInfo);
			}

			// The client is created only after the body and proxy are set, so an error before this
			// point leaves nothing to close in finally.
			client = AndroidHttpClient.newInstance(userAgent);

			HttpResponse response = client.execute(request);
			if (response.getStatusLine() == null) {
				return succeed;
			}
			statuscode = response.getStatusLine().getStatusCode();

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
