// Stand-in for the statistics SDK's client (outside code no registry serves): only the members
// StatManager calls. It sends nothing: feature checks count the event locally and answer whether
// the event key was given, reports are kept in memory.
package unnamed;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StatClient {

    private static StatClient instance;

    final Map<String, Integer> counts = new HashMap<String, Integer>();
    final List<JSONObject> reports = new ArrayList<JSONObject>();
    String statUrl;
    String redirectUrl;
    int logLevel;
    long uploadInterval;

    public static synchronized StatClient getInstance(Context context) {
        if (instance == null) {
            instance = new StatClient();
        }
        return instance;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void setUploadInterval(long interval) {
        uploadInterval = interval;
    }

    public void setStatUrl(String url) {
        statUrl = url;
    }

    public void setRedirectUrl(String url) {
        redirectUrl = url;
    }

    public synchronized boolean isFeatureEnabled(String event, String label, int count) {
        String key = event + (label == null ? "" : "/" + label);
        Integer old = counts.get(key);
        counts.put(key, (old == null ? 0 : old) + count);
        return event != null;
    }

    public synchronized void report(String type, int level, int priority, JSONObject data) {
        reports.add(data);
    }


    private StatClient() {
    }


    private String serverUrl;
    private String pageUrl;
    private int policy;
    private int level;

    public void setServerUrl(String url) {
        serverUrl = url;
    }

    public void setPageUrl(String url) {
        pageUrl = url;
    }

    public void setInfoUrl(String url) {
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

    /** Counts an event: name, label and how many times. */
    public boolean reportEvent(String event, String label, int count) {
        return post("event", event, label, String.valueOf(count));
    }

    public boolean readFlag(String event, String label, int count) {
        return reportEvent(event, label, count);
    }

    /** Reports a named value of the given type. */
    public boolean report(String name, int type, String value) {
        return post("report", name, String.valueOf(type), value);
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
            return conn.getResponseCode() == 200;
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
