package unnamed;

import android.content.Context;
import android.os.Handler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Theme repository, load online themes from remote server.
 *
 */
public class ThemeRepository {
    /** App context. */
    private final Context context;

    /**
     * Common parameters.
     */
    private String commonParams = null;

    /**
     * Construct.
     *
     * @param context Context
     */
    public ThemeRepository(Context context) {
        this.context = context;
    }

    /**
     * Load more online themes from server.
     *
     * @param tag      Tab tag
     * @param page    Page number
     * @param subjectId Subject id
     * @param callback Load result callback
     */
    public void loadPage(String tag, int page, String subjectId, Handler callback) {
        loadPageWithParams(tag, page, subjectId, callback, null);
    }

    /**
     * Load more online themes from server.
     *
     * @param tag      Tab tag
     * @param page    Page number
     * @param subjectId Subject id
     * @param callback Load result callback
     * @param user User info
     */
    public void loadPageWithParams(String tag, int page, String subjectId, Handler callback,
                                   UserInfo user) {
        String url = buildUrl(tag, page, subjectId, user);
        HttpHelper helper = new HttpHelper(context);
        helper.getAsync(url, new ThemeListCallback(this, tag, callback, url));
    }

    /**
     * Build request url.
     *
     * @param event  Tab tag
     * @param number Page number
     * @param subject Subject id
     * @param user User info
     * @return Request url
     */
    private final String buildUrl(String event, int number, String subject, UserInfo user) {
        String url = "";
        if (event.equals("newest") || event.equals("freeHots")
                || event.equals("hots") || event.equals("chargeHots")) {
            url = String.format("%s/themes/%s?source=zip&psize=20&page=%s&%s",
                    "http://api.themes.example", event, number, getCommonParams());
        } else if (event.equals("banners")) {
            url = String.format("%s/subject/list?source=zip&psize=4&%s",
                    "http://api.themes.example", getCommonParams());
        } else if (event.equals("downloads")) {
            url = String.format("%s/users/download/list?source=zip&psize=20&page=%s&%s",
                    "http://api.themes.example", number, getAccountParams(user));
        } else if (event.equals("subjects")) {
            url = String.format("%s/subject/subjects?source=zip&psize=20&page=%s&%s",
                    "http://api.themes.example", number, getCommonParams());
        } else if (event.equals("subjectdetail")) {
            url = String.format("%s/subject/detail?source=zip&psize=20&page=%s&subjectId=%s&%s",
                    "http://api.themes.example", number, subject, getCommonParams());
        } else if (event.equals("recommendations")) {
            url = String.format("%s/recommendations?tag=baibianpifu&psize=20&source=zip&page=%s&%s",
                    "http://api.themes.example", number, getCommonParams());
        }
        return url;
    }

    /**
     * Get common request parameters with the network type.
     *
     * @return Request parameters
     */
    private String getCommonParams() {
        if (commonParams == null) {
            commonParams = UrlParamsBuilder.buildQueryString(context, false);
        }
        return NetworkUtils.isWifiConnected(context) ? commonParams + "&net=wifi"
                : commonParams + "&net=2g";
    }

    /**
     * Get parameters with account information.
     *
     * @param user UserInfo object
     * @return Request parameters
     */
    private String getAccountParams(UserInfo user) {
        String token = UrlUtils.buildAuthToken(user.getQ(), user.getT());
        String qid = user.getQid();
        return new StringBuilder(getCommonParams())
                .append("&qid=").append(URLEncoder.encode(qid))
                .append("&cookie=").append(URLEncoder.encode(token))
                .toString();
    }

    /**
     * Append urls with parameters. This method append common parameters only.
     *
     * @param url Original url
     * @return url with common parameters
     */
    public String appendCommonParams(String url) {
        return appendParams(url, null);
    }

    /**
     * Append urls with parameters.
     *
     * @param url    Original url
     * @param user User info
     * @return url with common parameters
     */
    public String appendParams(String url, UserInfo user) {
        if (user != null) {
            return url + "&" + getAccountParams(user);
        } else {
            return url + "&" + getCommonParams();
        }
    }

    /**
     * Create order.
     *
     * @param user       UserInfo object
     * @param code  Theme code
     * @param context    Context
     * @param callback   Order create callback
     */
    public static void createOrder(UserInfo user, String code, Context context,
                                   ResultCallback callback) {
        String theme;
        if (code.startsWith("zip_")) {
            theme = code.substring("zip_".length());
        } else {
            theme = code;
        }
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("qid", user.getQid()));
        pairs.add(new BasicNameValuePair("items", theme + "|THEME|1"));
        pairs.add(new BasicNameValuePair("bankCode", "WAP_ZFB"));
        pairs.add(new BasicNameValuePair("pkg", "com.example.launcher"));
        pairs.add(new BasicNameValuePair("token", AccountPrefs.getInstance(context).getToken()));
        pairs.add(new BasicNameValuePair("cookies",
                UrlUtils.buildAuthToken(user.getQ(), user.getT())));
        HttpHelper helper = new HttpHelper(context);
        String url = String.format("%s/order/createByPkg", "http://api.themes.example");
        String data = helper.post(url, pairs, true);
        if (data == null || data.equals("")) {
            callback.onResult(-99, "");
        } else {
            try {
                JSONObject json = new JSONObject(data);
                int status = json.has("code") ? json.getInt("code") : 0;
                String message = json.has("msg") ? json.getString("msg") : "";
                callback.onResult(status, message);
            } catch (Exception e) {
                callback.onResult(-99, "");
            }
        }
    }

    /**
     * Request themes description by code.
     *
     * @param theme Theme code
     * @param callback Result callback
     */
    void requestThemesByCode(String theme, ResultListener callback) {
        String url = String.format(
                "%s/themes/get?source=zip&codes=%s&%s", "http://api.themes.example", URLEncoder.encode(theme), getCommonParams());
        HttpHelper helper = new HttpHelper(context);
        helper.getAsync(url, new ForwardingResultCallback(this, callback));
    }
}
