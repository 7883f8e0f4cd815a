/*
 * Self-upgrade support: decides when to check, asks an update server for version info, shows
 * upgrade or download dialogs and hands the download to DownloadService. checkAndUpgrade runs
 * PackageUpgradeChecker only with network access and more than three days since the last check. It
 * then records the time in memory and through PackageUpgradeChecker. getUpgradeInfo sends the
 * package name, version code and an MD5 of the device id in a GET request, then parses the reply.
 * getPendingUpgrade drops the version code the user chose to ignore, which is kept in preferences.
 * Both dialogs share one builder and differ in buttons, message prefix and title suffix.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.downloadservice.DownloadService;
import java.io.File;
import java.io.IOException;
import org.json.JSONException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class UpgradeChecker {

    private final Context context;
    private final Handler handler;

    /**
     * Cached last check time; 0 means not loaded yet, so shouldCheck reads the stored value on
     * first use.
     */
    private long lastCheckTime = 0L;
    private long lastAttemptTime = 0L;

    private volatile boolean checking = false;

    public UpgradeChecker(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * check and perform upgrade if possible
     */
    public void checkAndUpgrade() {
        // The time is saved only after checkPackageUpgrades returns, so if that call throws, the
        // time is unchanged and the next call checks again.
        if (shouldCheck()) {
            PackageUpgradeChecker.checkPackageUpgrades(context);
            saveLastCheck();
        }
    }

    public void onResumeHook(Context context) {
    }

    /**
     * Returns the stored upgrade info unless its version code is the ignored one.
     */
    public static VersionInfo getPendingUpgrade(Context context) throws PackageManager.NameNotFoundException, IOException, JSONException {
        VersionInfo result = null;
        VersionInfo latestInfo = UpgradeChecker.getUpgradeInfo(context);
        int latestIgnoredVersion = UpgradeChecker.getIgnoredVersionCode(context);

        // The ignored code defaults to 0 when never set. Ignoring 42 hides only info whose version
        // code is 42.
        if (latestInfo != null && latestIgnoredVersion != latestInfo.getVersionCode()) {
            result = latestInfo;
        }
        return result;
    }

    public void saveLastAttempt() {
        lastAttemptTime = System.currentTimeMillis();
        UpgradeChecker.setLastUpgradeTime(context, lastAttemptTime);
    }

    public boolean shouldCheck() {
        boolean shouldCheck = false;
        if (NetworkUtils.isNetworkAvailable(context)) {
            long now = System.currentTimeMillis();
            // If the stored time is also 0, the gap equals the current time and a check runs.
            if (lastCheckTime == 0L) {
                lastCheckTime = PackageUpgradeChecker.getLastCheckTime(context);
            }
            final long sub = now - lastCheckTime;
            // A negative gap forces a check; it means the clock moved back or the stored time is
            // in the future. Otherwise more than three full days must have passed, so a gap of
            // exactly three days does not trigger one.
            if (sub < 0 || sub > 3 * AlarmManager.INTERVAL_DAY) {
                shouldCheck = true;
            }
        }
        return shouldCheck;
    }

    public void saveLastCheck() {
        lastCheckTime = System.currentTimeMillis();
        PackageUpgradeChecker.setLastCheckTime(context, lastCheckTime);
    }

    public static VersionInfo getUpgradeInfo(Context context) throws PackageManager.NameNotFoundException, IOException, JSONException {
        // Requests with this app's own package name and version code; the network and parse errors
        // inside requestUpgrade reach the caller unwrapped.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return requestUpgrade(context, packageInfo.packageName, packageInfo.versionCode);
    }

    public static Dialog showUpgradeDialog(
        Context context,
        boolean enableIgnore,
        VersionInfo upgradeInfo,
        DialogInterface.OnClickListener upgradeClickListener,
        DialogInterface.OnClickListener cancelClickListener,
        final Intent marketIntent) {
        if (upgradeInfo != null) {
            Dialog dialog = null;
            // The checkbox exists only when ignoring is enabled and the upgrade is not forced, so
            // a forced upgrade cannot be ignored from this dialog.
            final CheckBox ignoreCheckBox =
                (enableIgnore && upgradeInfo.isForceUpgrade() == false ? new CheckBox(context) : null);
            if (ignoreCheckBox != null) {
                ignoreCheckBox.setText(R.string.download_no_checking_this_version);
                ignoreCheckBox.setTextColor(context.getResources().getColor(R.color.dialog_text_dark));
                ignoreCheckBox.setButtonDrawable(R.drawable.btn_check);
            }
            AlertBuilder builder = buildDialog(true, context, upgradeInfo, ignoreCheckBox, upgradeClickListener, cancelClickListener);
            if (builder != null) {
                // The negative button's listener also receives the checkbox, which is null when
                // ignoring is not offered.
                builder
                    .setPositiveButton(
                        context.getString(R.string.download_confirm_upgradeNow),
                        new UpgradeConfirmListener(upgradeClickListener, context, upgradeInfo, upgradeInfo, marketIntent))
                    .setNegativeButton(
                        context.getString(R.string.download_confirm_seeyoutommorrow),
                        new CheckedConfirmListener(cancelClickListener, ignoreCheckBox, context, upgradeInfo))
                    .setOnCancelListener(new ConfirmCancelForwarder(cancelClickListener));
                dialog = builder.create();
                dialog.show();
            }
            return dialog;            
        }
        return null;
    }

    public static Dialog showConfirmDialog(
        Context context, VersionInfo upgradeInfo,
        DialogInterface.OnClickListener upgradeClickListener, DialogInterface.OnClickListener cancelClickListener,
        final Intent marketIntent) {
        if (upgradeInfo != null) {
            Dialog dialog = null;
            // Uses the download message prefix, no title suffix and no ignore checkbox.
            AlertBuilder builder = buildDialog(false, context, upgradeInfo, null, upgradeClickListener, cancelClickListener);
            if (builder != null) {
                builder
                    .setPositiveButton(context.getString(R.string.download_confirm),
                                       new UpgradeDownloadConfirmListener(upgradeClickListener, upgradeInfo, context, upgradeInfo, marketIntent))
                    .setNegativeButton(context.getString(R.string.cancel), new DismissOnClickListener(cancelClickListener))
                    .setOnCancelListener(new CancelForwarder(cancelClickListener));
                dialog = builder.create();
                dialog.show();
            }
            return dialog;            
        }
        return null;
    }

    private static AlertBuilder buildDialog(boolean isUpgrade,
                                                  Context context,
                                                  VersionInfo upgradeInfo,
                                                  View ignoreCheckBox,
                                                  DialogInterface.OnClickListener upgradeClickListener,
                                                  DialogInterface.OnClickListener cancelClickListener) {

        AlertBuilder builder = new AlertBuilder(context);
        ViewGroup dialogView =
            (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_launcher_upgrade, null);
        builder.setView(dialogView);

        ViewGroup dialogContainer = (ViewGroup) dialogView.findViewById(R.id.dialog_container);
        TextView contentView = (TextView) dialogView.findViewById(R.id.dialog_text);

        // The checkbox is added to the container in the inflated layout, so it appears within the
        // dialog's own view.
        if (ignoreCheckBox != null) {
            dialogContainer.addView(ignoreCheckBox);
        }

        StringBuilder sb = new StringBuilder(300);
        if (isUpgrade) {
            sb.append(context.getString(R.string.download_confirm_prefix));
        } else {
            sb.append(context.getString(R.string.download_message_prefix));
        }

        // The message is the prefix, the version name, a newline and then the release notes with
        // CRLF turned into LF. When the notes are null or empty, a fixed suffix string replaces
        // them.
        sb.append(upgradeInfo.getVersionName()).append("\n");

        if (upgradeInfo.getReleaseNotes() != null && upgradeInfo.getReleaseNotes().length() > 0) {
            String notes = upgradeInfo.getReleaseNotes().replace("\r\n", "\n");
            sb.append(notes);
        } else {
            sb.append(context.getString(R.string.download_confirm_suffix));
        }

        contentView.setText(sb.toString());

        // The title is the app name, with a suffix added only in the upgrade variant.
        builder
            .setTitle(new StringBuilder().append(upgradeInfo.getAppName())
                      .append(isUpgrade ? context.getResources().getString(R.string.download_title_suffix) : "")
                      .toString())
            .setCancelable(true);

        return builder;
    }


    public static void setIgnoredVersionCode(Context context, int versionCode) {
        PrefsUtils.putInt(context, "upgradeIgnoreVersionCode", versionCode);
    }

    public static int getIgnoredVersionCode(Context context) {
        // Returns 0 when no version has been ignored.
        return PrefsUtils.getInt(context, "upgradeIgnoreVersionCode", 0);
    }

    public static void startDownload(Context context, VersionInfo upgradeInfo,
                                     Intent marketIntent, TaskListener downloadListener) {
        // The service receives type 1 plus the version info written into the intent's extras.
        Intent service = new Intent(context, DownloadService.class);
        service.putExtra("type", 1);
        upgradeInfo.writeToIntent(service);
        context.startService(service);
    }

    public static String getApkFileName(VersionInfo upgradeInfo) {
        // An app named "App" at version "2.1" gives "App2.1.apk".
        return upgradeInfo.getAppName() + upgradeInfo.getVersionName() + ".apk";
    }

    public static File getApkFile(VersionInfo upgradeInfo) {
        return LauncherUtils.getUpgradeFile(getApkFileName(upgradeInfo));
    }

    public static void setLastUpgradeTime(Context context, long time) {
        PrefsUtils.putLong(context, "lastUpgradeTime", time);
    }

    private static VersionInfo requestUpgrade(Context context, String packageName, int versionCode) {
        try {
            VersionInfo upgradeInfo = null;
            String deviceId = HardwareInfo.getDeviceId(context);
            // A null or empty device id is sent as an empty token instead of being hashed.
            if (TextUtils.isEmpty(deviceId) == false) {
                deviceId = HashUtils.md5(deviceId);
            } else {
                deviceId = "";
            }

            HttpClient httpClient = NetworkUtils.createHttpClient();
            // The version code fills a %s slot, so it appears in decimal within the path.
            String url = String.format("http://updates.example/versions/%s/%s/upgrade?token=%s", packageName, versionCode, deviceId);
            HttpResponse response = httpClient.execute((HttpGet)NetworkUtils.createRequest(context, url, true, true));
            int statusCode = response.getStatusLine().getStatusCode();

            // Status 200 parses the body into version info and 304 returns null; any other status
            // throws IOException. The stream is closed even when parsing fails.
            if (HttpURLConnection.HTTP_OK == statusCode) {
                InputStream is = NetworkUtils.openContentStream(response);
                try {
                    upgradeInfo = VersionInfo.parse(is);
                } finally {
                    is.close();
                }
            } else if (HttpURLConnection.HTTP_NOT_MODIFIED != statusCode) {
                throw new IOException("Error response status code:" + statusCode);
            }
            return upgradeInfo;
        } catch (Throwable t) {
            // checked exceptions are passed on without being declared
            throw UpgradeChecker.<RuntimeException>sneakyThrow(t);
        }
    }

    public static TaskListener createDownloadListener(Context context, VersionInfo upgradeInfo) {
        return new UpgradeDownloadCallback(upgradeInfo, context);
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
     * RuntimeException return type only lets callers write "throw" so the compiler sees the path
     * end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
