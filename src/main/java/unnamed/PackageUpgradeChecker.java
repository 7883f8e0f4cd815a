/*
 * Checks a server for newer versions of packages and starts downloads of upgrade APKs.
 * fetchUpgrade sends a GET request with the package name, version code, an MD5 of the device id
 * and a channel, and parses a 200 response into a VersionInfo. checkPackageUpgrades starts one
 * background thread per distinct plugin-widget package, plus one for the screen-lock package when
 * it is installed. startUpgrade hands a VersionInfo to a DownloadTask that reports to a forwarding
 * callback, and the last check time is kept in preferences under one key.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.settings.UpgradeActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class PackageUpgradeChecker
{
    public static void startUpgrade(Context context, VersionInfo info, Intent launchIntent)
    {
        // Passes a null listener and task id, so no pre-hook or task id reaches the callback.
        PackageUpgradeChecker.startDownload(context, info, launchIntent, null, null);
    }

    private static void startDownload(Context context, VersionInfo info, Intent launchIntent,
            TaskListener listener,
            Integer taskId)
    {
        String apkFileName = info.getApkFileName();
        // The APK file name from the VersionInfo sets both the local target file and the name
        // given to the task.
        File upgradeFile = LauncherUtils.getUpgradeFile(apkFileName);
        TaskListener cb =
                PackageUpgradeChecker.createCallback(info, context, launchIntent, listener, taskId);
        DownloadTask task =
                new DownloadTask(context, apkFileName,
                        upgradeFile, info.getUrl(), info.getChecksum(),
                        new ApplyCallback(), cb);
        // The launch intent is set on the task itself, in addition to being passed to
        // createCallback.
        task.setIntent(launchIntent);
        task.start();
    }

    public static VersionInfo fetchUpgrade(Context context, String packageName, int versionCode,
            String channel)
    {
        VersionInfo result = null;

        try
        {
            // With no network a message is shown and null is returned, the same result as a 304
            // response, so callers cannot tell the two apart from the return value.
            if (!NetworkUtils.isNetworkAvailable(context))
            {
                DialogUtils.showMessage(context,
                        R.string.download_checking_connection_failed);
            }
            else
            {
                HttpClient httpClient = NetworkUtils.createHttpClient();
                String deviceId = HardwareInfo.getDeviceId(context);
                String md5SN = null;
                // When the device id is empty, the token is sent as an empty string instead of a
                // hash.
                if (!TextUtils.isEmpty(deviceId))
                {
                    md5SN = HashUtils.md5(deviceId);
                }
                else
                {
                    md5SN = "";
                }

                String ver = String.format("https://upgrade.example/versions/%s/%s/upgrade?token=%s",
                        packageName, versionCode, md5SN);
                ver += "&channel=" + channel;
                HttpGet request = (HttpGet) NetworkUtils.createRequest(context, ver, true, true);

                HttpResponse response = httpClient.execute(request);
                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();

                // A 200 response is parsed, a 304 means there is no newer version and yields null,
                // and any other status throws an IOException that the catch below rethrows.
                if (HttpStatus.SC_OK == statusCode)
                {
                    InputStream stream = NetworkUtils.openContentStream(response);
                    try
                    {
                        result = VersionInfo.parse(stream);
                    }
                    finally
                    {
                        stream.close();
                    }
                }
                else if (HttpStatus.SC_NOT_MODIFIED == statusCode)
                {
                    result = null;
                }
                else
                {
                    throw new IOException("Error response status code:" + statusCode);
                }
            }
        }
        catch (Throwable exception)
        {
            // Rethrows the caught throwable unchanged without declaring it; the throw keyword only
            // satisfies the compiler, since sneakyThrow never returns.
            throw PackageUpgradeChecker.<RuntimeException>sneakyThrow(exception);
        }

        return result;
    }

    public static void checkPackageUpgrades(Context context)
    {
        List<PluginWidget> widgets = WidgetFactory.getWidgets(context, null);
        Set<String> visited = new HashSet<String>();

        for (PluginWidget widget : widgets)
        {
            String packageName = widget.getKey();

            // Each package name is checked once even when several widgets share it, so three
            // widgets from one package start a single thread.
            if (visited.contains(packageName) == false)
            {
                visited.add(packageName);
                PackageUpgradeChecker.checkPackageAsync(context, packageName, "102168");
            }

        }

        if (ScreenlockChecker.isScreenlockInstalled(context) == true)
        {
            PackageUpgradeChecker.checkPackageAsync(context, "com.qihoo360.launcher.screenlock", "100137");
        }
    }

    private static void checkPackageAsync(final Context context, String packageName, String channel)
    {
        // Each check runs on its own thread, so this returns at once and no result comes back to
        // the caller.
        new UpgradeNotifyThread(context, packageName, channel).start();
    }


    public static Intent buildUpgradeIntent(Context context, Class<?> cls, final VersionInfo versionInfo)
    {
        Intent detailsIntent = new Intent(context, UpgradeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an UpgradeActivity already on the stack, and NEW_TASK
        // lets the intent start from a non-activity context.
        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A null versionInfo yields the intent with no version extras.
        if (versionInfo != null)
            versionInfo.writeToIntent(detailsIntent);

        return detailsIntent;
    }

    private static TaskListener createCallback(VersionInfo versionInfo, Context context,
            Intent launchIntent, final TaskListener preHook,
            final Integer taskId)
    {
        return new ForwardingUpgradeDownloadCallback(versionInfo, preHook, taskId, context);
    }

    public static void setLastCheckTime(Context context, long time)
    {
        PrefsUtils.putLong(context, "lastWidgetCheckUpgradeTime", time);
    }

    public static long getLastCheckTime(Context context)
    {
        // Reads the key written by setLastCheckTime and returns 0 when nothing has been stored
        // yet.
        return PrefsUtils.getLong(context, "lastWidgetCheckUpgradeTime", 0L);
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so the throwable passes through as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
