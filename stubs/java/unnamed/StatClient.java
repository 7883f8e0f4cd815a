// Stand-in for the statistics SDK client the store's StatManager drives (crash reports and
// server-switched features). Not the SDK: it sends nothing and no feature is switched on.
package unnamed;

import android.content.Context;

public class StatClient {
    private static StatClient instance;

    public static synchronized StatClient getInstance(Context context) {
        if (instance == null) {
            instance = new StatClient();
        }
        return instance;
    }

    public void setLogLevel(int level) {
    }

    public void setUploadInterval(int interval) {
    }

    public void setStatUrl(String url) {
    }

    public void setRedirectUrl(String url) {
    }

    public void report(String type, int level, int priority, org.json.JSONObject data) {
    }

    public boolean isFeatureEnabled(String feature, String key, int value) {
        return false;
    }
}
