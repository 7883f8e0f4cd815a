/*
 * Holds the details of an available app version and moves them between three forms: a JSON
 * response read from a stream, the fields and accessors here, and Intent extras. parse builds an
 * instance from the response. writeToIntent copies every field into extras together with a marker
 * flag. readFromIntent rebuilds an instance only when that flag is present.
 */
package unnamed;

import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo {
    /**
     * This field is boxed, so it is null until it is set. Both parse and readFromIntent give it a
     * value, using 0 when it is missing.
     */
    private Integer versionCode;
    private String versionName;
    private String url;
    private String releaseNotes;
    private String packageName;
    private String appName;
    private String checksum;
    /**
     * Stays false unless a parsed response or an intent sets it.
     */
    private boolean forceUpgrade = false;

    public Integer getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReleaseNotes() {
        return this.releaseNotes;
    }

    public void setReleaseNotes(String notes) {
        this.releaseNotes = notes;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * Returns null when the body is null or empty, or when it parses to a JSON object with no
     * keys. A body that is not valid JSON throws JSONException.
     */
    public static VersionInfo parse(InputStream is) throws IOException, JSONException {
        String responseBody = StreamUtils.readToString(is);
        if (null == responseBody || responseBody.length() == 0) {
            return null;
        }
        JSONObject response = new JSONObject(responseBody);
        // An object with no keys, such as {}, gives null rather than an empty instance.
        if (null == response || response.length() <= 0) {
            return null;
        }
        VersionInfo version = new VersionInfo();
        // Missing keys fall back to defaults: versionCode 0 and forceUpgrade false. The string
        // fields get optString's default rather than null.
        version.setVersionCode(Integer.valueOf(response.optInt("versionCode", 0)));
        version.setVersionName(response.optString("versionName"));
        version.setUrl(response.optString("url"));
        version.setChecksum(response.optString("checksum"));
        version.setReleaseNotes(response.optString("releaseNotes"));
        version.setForceUpgrade(response.optBoolean("forceUpgrade", false));

        // Package name and app name come from a nested app object. Without that object, both stay
        // null.
        JSONObject appInfo = response.optJSONObject("app");
        if (appInfo != null) {
            version.setPackageName(appInfo.optString("packageName"));
            version.setAppName(appInfo.optString("name"));
        }

        return version;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getApkFileName() {
        // Joins the app name and version name directly; for example, appName Foo and versionName
        // 1.2 give Foo1.2.apk. A null field appears as the text null.
        return appName + versionName + ".apk";
    }

    public void writeToIntent(Intent intent) {
        // A null intent is skipped without error.
        if (intent != null) {
            // This flag marks the extras so that readFromIntent can tell an upgrade intent apart
            // from any other.
            intent.putExtra("upgradeApkInfo", true);
            intent.putExtra("appName", appName);
            intent.putExtra("checksum", checksum);
            intent.putExtra("packageName", packageName);
            intent.putExtra("releaseNotes", releaseNotes);
            intent.putExtra("url", url);
            // This value is read back with getIntExtra, defaulting to 0 when absent.
            intent.putExtra("versionCode", versionCode);
            intent.putExtra("versionName", versionName);
            intent.putExtra("forceUpgrade", forceUpgrade);
        }
    }

    public static VersionInfo readFromIntent(Intent intent) {
        VersionInfo info = null;
        // Returns null for a null intent, or for one without the upgradeApkInfo flag.
        if (intent != null && intent.getBooleanExtra("upgradeApkInfo", false)) {
            info = new VersionInfo();
            // Missing string extras come back as null here, whereas parse uses optString's
            // default.
            info.setAppName(intent.getStringExtra("appName"));
            info.setChecksum(intent.getStringExtra("checksum"));
            info.setPackageName(intent.getStringExtra("packageName"));
            info.setReleaseNotes(intent.getStringExtra("releaseNotes"));
            info.setUrl(intent.getStringExtra("url"));
            info.setVersionCode(intent.getIntExtra("versionCode", 0));
            info.setVersionName(intent.getStringExtra("versionName"));
            info.setForceUpgrade(intent.getBooleanExtra("forceUpgrade", false));
        }
        return info;
    }
}
