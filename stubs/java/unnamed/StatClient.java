// Stand-in for the statistics SDK's client (outside code no registry serves): only the members
// StatManager calls. It sends nothing: feature checks count the event locally and answer whether
// the event key was given, reports are kept in memory.
package unnamed;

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
}
