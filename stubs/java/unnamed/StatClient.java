// Stand-in for the statistics SDK client the launcher bundled (no registry serves it). Written from
// its callers (AnalyticsLogger, StatManager, StatsReporter): it posts each event to the configured
// stats URL, through unnamed.ServerConfig, and reports whether the server took it.
package unnamed;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class StatClient {
    private static StatClient instance;

    private String serverUrl;
    private String pageUrl;
    private int policy;
    private int level;
    private long uploadInterval;

    private StatClient() {
    }

    public static synchronized StatClient getInstance(Context context) {
        if (instance == null) {
            instance = new StatClient();
        }
        return instance;
    }

    public void setServerUrl(String url) {
        serverUrl = url;
    }

    public void setStatUrl(String url) {
        serverUrl = url;
    }

    public void setPageUrl(String url) {
        pageUrl = url;
    }

    public void setInfoUrl(String url) {
        pageUrl = url;
    }

    public void setRedirectUrl(String url) {
        pageUrl = url;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    public void setReportPolicy(int policy) {
        this.policy = policy;
    }

    public void setSendPolicy(int policy) {
        this.policy = policy;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLogLevel(int level) {
        this.level = level;
    }

    public void setUploadInterval(long interval) {
        uploadInterval = interval;
    }

    /** Counts an event: name, label and how many times. */
    public boolean reportEvent(String event, String label, int count) {
        return post("event", event, label, String.valueOf(count));
    }

    public boolean isFeatureEnabled(String event, String label, int count) {
        return reportEvent(event, label, count);
    }

    public boolean readFlag(String event, String label, int count) {
        return reportEvent(event, label, count);
    }

    /** Reports a named value of the given type. */
    public boolean report(String name, int type, String value) {
        return post("report", name, String.valueOf(type), value);
    }

    public boolean report(String name, int type, int priority, Object json) {
        return post("report", name, type + "/" + priority, String.valueOf(json));
    }

    public boolean reportJson(String name, int type, int priority, Object json) {
        return report(name, type, priority, json);
    }

    private boolean post(String kind, String name, String label, String value) {
        if (serverUrl == null) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerConfig.url(serverUrl)).openConnection();
            conn.setDoOutput(true);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String body = "kind=" + enc(kind) + "&name=" + enc(name) + "&label=" + enc(label)
                    + "&value=" + enc(value);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

}
