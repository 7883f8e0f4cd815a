/*
 * Sends user feedback from FeedbackActivity to a server without blocking the UI thread.
 * onPreExecute shows a progress dialog. The worker thread builds a JSON report of device data, app
 * version, the activity's contact and message fields and memory figures, then posts it as one form
 * field. onPostExecute dismisses the dialog and acts on the result. On success the saved draft is
 * cleared and the activity closes; on failure the current message text is stored as the draft.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.settings.FeedbackActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSendTask extends AsyncTask {
    final FeedbackActivity activity;
    /**
     * Passed to DialogUtils only when the progress dialog is dismissed.
     */
    private final Activity ownerActivity;

    @Override
    protected Object doInBackground(Object params[])
    {
        // Runs on the worker thread; the Boolean it returns is handed to onPostExecute.
        return sendFeedback();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // sendFeedback always returns a boxed true or false, so this cast and the later unboxing
        // never meet a null.
        onFeedbackSent((Boolean)result);
    }

    public FeedbackSendTask(FeedbackActivity activity, Activity ownerActivity)
    {
        super();
        this.activity = activity;
        this.ownerActivity = ownerActivity;
    }

    @Override
    protected void onPreExecute()
    {
        // The dialog is stored in the activity so onFeedbackSent can fetch and dismiss it later;
        // the two boolean flags pass through to DialogUtils unchanged.
        FeedbackActivity.setProgressDialog(activity, DialogUtils.showProgressDialog(FeedbackActivity.getAppContext(activity),
                activity.getResources().getString(R.string.feedback),
                activity.getResources().getString(R.string.feedback_sending), true, false));
    }

    protected Boolean sendFeedback(Void... params)
    {
        boolean success = false;
        // Any exception from building or posting the report is swallowed and becomes false, so the
        // UI path sees a single failure outcome.
        try
        {
            success = postFeedback(activity.getAppContext(activity), "http://feedback.example/feedbacks");
        } catch (Exception e)
        {
            success = false;
        }
        return success;
    }

    protected void onFeedbackSent(Boolean success)
    {
        DialogUtils.dismissProgressDialog(activity.getProgressDialog(activity), ownerActivity);
        if (success)
        {
            // Overwrites the "feedback" preference with an empty string, which drops the saved
            // draft once it has been delivered.
            activity.getPrefs(activity).edit().putString("feedback", "").commit();
            DialogUtils.showMessage(activity.getAppContext(activity), R.string.feedback_msg_thanks);
            activity.finish();
        } else
        {
            // Stores the unsent message under the same key, so the text survives if the user
            // leaves the screen.
            activity.getPrefs(activity).edit().putString("feedback", activity.getFeedbackEdit(activity).getText().toString()).commit();
            DialogUtils.showMessage(activity.getAppContext(activity), R.string.feedback_msg_send_failed);
        }
    }

    /**
     * Only status 200 counts as success; any other status, such as 201 or 302, returns false.
     * Transport errors propagate up to sendFeedback.
     */
    private Boolean postFeedback(Context context, String url) throws Exception
    {
        JSONObject json = buildFeedbackJson(context);
        HttpClient client = NetworkUtils.createHttpClient();
        HttpPost httpPost = (HttpPost)NetworkUtils.createRequest(context, url, false, false);
        List<NameValuePair> data = new ArrayList<NameValuePair>(1);
        // The whole JSON report travels as a single URL-encoded form field named "feedback",
        // encoded as UTF-8.
        data.add(new BasicNameValuePair("feedback", json.toString()));
        httpPost.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));
        httpPost.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpResponse response = client.execute(httpPost);
        return Boolean.valueOf(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK);
    }

    /**
     * An exception partway through is logged, and whatever was put so far is still returned. For
     * example, if getPackageInfo throws, the result is empty, because the device object is
     * attached only after that call.
     */
    private JSONObject buildFeedbackJson(Context context)
    {
        Context applicationContext = context.getApplicationContext();
        JSONObject json = new JSONObject();
        try
        {
            JSONObject jsonDevice = new JSONObject();
            // Device Info
            String deviceId = HardwareInfo.getDeviceId(applicationContext);
            String androidVersion = HardwareInfo.getOsVersion(applicationContext);
            String deviceName = HardwareInfo.getModel(applicationContext);
            String deviceMaker = HardwareInfo.getManufacturer(applicationContext);
            String resolution = HardwareInfo.getScreenSize(applicationContext);
            putIfNotNull(jsonDevice, "deviceId", deviceId);
            putIfNotNull(jsonDevice, "androidVersion", androidVersion);
            putIfNotNull(jsonDevice, "model", deviceName);
            putIfNotNull(jsonDevice, "manufacturer", deviceMaker);
            putIfNotNull(jsonDevice, "resolution", resolution);

            String appName = applicationContext.getPackageName();
            PackageManager pm = applicationContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(appName, 0);
            String version = packageInfo != null ? packageInfo.versionName : null;
            putIfNotNull(json, "appName", appName);
            putIfNotNull(json, "appVersion", version);
            putIfNotNull(json, "device", jsonDevice);
            // The contact and message are read from the activity's edit fields at the moment the
            // report is built.
            putIfNotNull(json, "contact", activity.getContactEdit(activity).getText().toString());
            putIfNotNull(json, "message", activity.getFeedbackEdit(activity).getText().toString());

            JSONObject jsonPerformance = buildPerformanceJson();
            putIfNotNull(json, "performance", jsonPerformance);
        } catch (Exception e)
        {
            LauncherUtils.logError(e);
        }

        return json;
    }

    private JSONObject buildPerformanceJson()
    {
        MemoryReporter memoryReporter = new MemoryReporter();
        long devTotal = memoryReporter.getTotalMemory();
        // Total device memory is stored as returned, while the other three figures are divided by
        // 1024; a value of 2048 becomes 2.
        long devFree = memoryReporter.getFreeMemory() / 1024;
        long prTotal = memoryReporter.getMaxMemory() / 1024;
        long prFree = memoryReporter.getAvailableMemory() / 1024;
        LauncherApplication application = (LauncherApplication) activity.getApplicationContext();
        LauncherModel launcherModel = application.getLauncherModel();
        // appCount is -1 when the launcher model is missing or not yet loaded, and is the
        // workspace count otherwise.
        int workspaceCount = (launcherModel == null || !launcherModel.loaded) ? -1 :
                application.getLauncherModel().getWorkspaceCount();

        JSONObject json = new JSONObject();
        try
        {
            putIfNotNull(json, "devTotal", devTotal);
            putIfNotNull(json, "devFree", devFree);
            putIfNotNull(json, "prTotal", prTotal);
            putIfNotNull(json, "prFree", prFree);
            putIfNotNull(json, "appCount", workspaceCount);
        } catch (Exception e)
        {
            LauncherUtils.logError(e);
        }
        return json;
    }

    /**
     * Skips a key only when its value is null; the long and int figures are autoboxed, so they are
     * always put.
     */
    private void putIfNotNull(JSONObject json, String key, Object value) throws JSONException
    {
        if (value != null)
            json.put(key, value);
    }
}
