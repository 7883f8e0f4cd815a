/*
 * Fetches the downloaded theme list on its own thread and reports through the callback, which
 * therefore runs on this worker thread. run builds a GET URL from the app package, qid, cookie and
 * token, sets a 15 s connect and 30 s read timeout, and parses the JSON body. A 200 reply with
 * code 1 gives the comma-split themes and code -1 gives the msg text. A non-200 status is passed
 * on as is, a ClientProtocolException reports -1, and any other exception, including bad JSON or a
 * missing key, reports -2.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class ThemeListRequest extends Thread {
  final String qid;
  final String cookie;
  final String token;
  final DownloadedThemesCallback callback;

  ThemeListRequest(String qid, String cookie, String token, DownloadedThemesCallback callback) {
    this.qid = qid;
    this.cookie = cookie;
    this.token = token;
    this.callback = callback;
  }

  @Override
  public void run() {
    HttpClient httpClient = null;
    try {
      List<NameValuePair> params = new ArrayList<>();
      params.add(new BasicNameValuePair("pkg", "com.qihoo360.ilauncher"));
      params.add(new BasicNameValuePair("qid", qid));
      params.add(new BasicNameValuePair("cookie", cookie));
      params.add(new BasicNameValuePair("token", token));
      String url = UrlUtils.buildUrl("https://api.launcher.example", "/users/download/all", params);
      httpClient = new DefaultHttpClient();
      httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
      httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);

      HttpGet httpget = new HttpGet(ServerConfig.url(url));
      HttpResponse response = httpClient.execute(httpget);
      int statusCode = response.getStatusLine().getStatusCode();
      if (statusCode == HttpStatus.SC_OK) {
        HttpEntity entity = response.getEntity();
        String body = EntityUtils.toString(entity, HTTP.UTF_8);
        if (!TextUtils.isEmpty(body)) {
          JSONObject json = new JSONObject(body);
          // An empty body, or a code other than 1 or -1, ends the request without any callback.
          int code = json.getInt("code");

          //1 is success, -1 is failure.
          if (code == 1) {
            String themes = json.getString("themes");
            // Arrays.asList gives a fixed-size list; "a,b" gives [a, b] and an empty themes string
            // gives one empty element.
            List<String> list = Arrays.asList(themes.split(","));
            callback.onThemesLoaded(list);
          } else if (code == -1) {
            String msg = json.getString("msg");
            callback.onErrorMessage(msg);
          }
        }
      } else {
        callback.onStatusError(statusCode);
      }
    } catch (ClientProtocolException e) {
      callback.onStatusError(-1);
    } catch (Exception e) {
      callback.onStatusError(-2);
    } finally {
      if (httpClient != null) {
        // Runs on every path, closing the client's connections even after an exception.
        httpClient.getConnectionManager().shutdown();
      }
    }
  }
 }
