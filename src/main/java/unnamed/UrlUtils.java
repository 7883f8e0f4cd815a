/*
 * String helpers for requests: an auth token in the form "Q=<q>;T=<t>", and a URL built from a
 * base, a path segment and form-encoded query parameters.
 */
package unnamed;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public final class UrlUtils {

	public static String buildAuthToken(String q, String t) {
		StringBuilder builder = new StringBuilder();
		builder.append("Q=").append(q);
		builder.append(";");
		builder.append("T=").append(t);
		return builder.toString();
	}

	public static String buildUrl(String context, String format, List<NameValuePair> params) {
		StringBuilder url = new StringBuilder(context);
		url.append("/").append(format);
		if (params != null && params.size() > 0) {
			url.append("?").append(URLEncodedUtils.format(params, "UTF-8"));
		}
		return url.toString().replaceAll("/+", "/").replaceFirst("/", "//");
	}
}
