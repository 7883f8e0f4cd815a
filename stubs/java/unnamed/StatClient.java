// Stand-in for the statistics SDK client the launcher's StatManager talks to (no registry serves
// it). Holds the settings StatManager gives it; reports and feature checks go nowhere and answer
// "off". Written from StatManager's calls only.
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class StatClient {
    private static StatClient instance;

    private int logLevel;
    private int uploadInterval;
    private String statUrl;
    private String redirectUrl;

    private StatClient() {
    }

    public static synchronized StatClient getInstance(Context context) {
        if (instance == null) {
            instance = new StatClient();
        }
        return instance;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void setUploadInterval(int interval) {
        uploadInterval = interval;
    }

    public void setStatUrl(String url) {
        statUrl = url;
    }

    public void setRedirectUrl(String url) {
        redirectUrl = url;
    }

    public void report(String type, int level, int policy, JSONObject data) {
    }

    public boolean isFeatureEnabled(String feature, String value, int count) {
        return false;
    }
}
