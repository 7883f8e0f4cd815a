/*
 * Wallpaper detail page: it loads a local HTML page into the web view and exposes a DetailJsBridge
 * to that page's script. On the first resume it reads the data JSON extra from hostActivity,
 * starts a background request for the wallpaper's id, and then loads the page. handleAction and
 * installWallpaper, which other classes reach through the static accessors, first check that the
 * JSON has a package and a checksum. If the wallpaper is installed they preview it or apply it;
 * otherwise they show a dialog and share startDownload. The dialogs and apiClient are created
 * lazily and kept across calls.
 */
package com.qihoo360.ilauncher.theme;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo360.ilauncher.R;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.ApplyCallback;
import unnamed.CategoryDownloadCallback;
import unnamed.ConfigurationUtils;
import unnamed.DetailDownloadCallback;
import unnamed.DetailJsBridge;
import unnamed.DialogUtils;
import unnamed.DownloadResultCallback;
import unnamed.DownloadTask;
import unnamed.InstalledCallback;
import unnamed.StatisticsReporter;
import unnamed.ThemeConstants;
import unnamed.UrlFetchTask;

public class WallpaperOnlineDetail extends AbsThemeOnlineActivity {

    private String detailUrl = "file:///android_asset/store/wallpaperDetail.html";

    private boolean urlLoaded = true;

    /**
     * Supplies the install check, the apply step, the dialog texts and the package file locations
     * for wallpapers.
     */
    private ThemeConstants paths = ThemeConstants.WALLPAPER;

    private ProgressDialog downloadDialog;

    private ProgressDialog loadingDialog;

    private String dataJson;

    // ApiClient实例
    private ApiClient apiClient = null;

    public static ApiClient getApiClient(WallpaperOnlineDetail detail) {
        return detail.apiClient;
    }

    public static void openPreviewOf(WallpaperOnlineDetail detail, String packageName) {
        detail.openPreview(packageName);
    }

    public static void recordDownloadOf(WallpaperOnlineDetail detail, String category, String wallpaperId) {
        detail.recordDownload(category, wallpaperId);
    }

    public static ProgressDialog getDownloadDialog(WallpaperOnlineDetail detail) {
        return detail.downloadDialog;
    }

    public static void handleActionOf(WallpaperOnlineDetail detail, String json) {
        detail.handleAction(json);
    }

    public static ThemeConstants getPaths(WallpaperOnlineDetail detail) {
        return detail.paths;
    }

    public static void installWallpaperOf(WallpaperOnlineDetail detail, String json) {
        detail.installWallpaper(json);
    }

    public static ProgressDialog getLoadingDialog(WallpaperOnlineDetail detail) {
        return detail.loadingDialog;
    }

    public static String getDataJson(WallpaperOnlineDetail detail) {
        return detail.dataJson;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (urlLoaded) {
            // The extra is expected to look like {"data":{"id":"42"}}, which leads to
            // requestDetail("42"). If data or id is missing, JSONException skips the request but
            // the page still loads.
            dataJson = (String) hostActivity.getIntent().getExtras()
                .get("EXTRA_DEFAULT_DATA_KEY");
            if (dataJson != null) {
                try {
                    JSONObject root = new JSONObject(dataJson);
                    JSONObject dataObj = root.getJSONObject("data");
                    requestDetail(dataObj.getString("id"));
                } catch (JSONException e) {
                }
            }
            webView.loadUrl(detailUrl);
            urlLoaded = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed and cleared before super.onDestroy, so no dialog window outlives
        // the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        webView.addJavascriptInterface(new DetailJsBridge(this, null), "webview");
    }

    private void requestDetail(String id) {
        // A null or empty id makes no request.
        if (id == null || id.equals("")) {
            return;
        }
        // 创建ApiClient
        if (apiClient == null) {
            // apiClient is created lazily and shared with recordDownload and getApiClient.
            apiClient = new ApiClient(this);
        }
        // 请求url
        StringBuffer sb = new StringBuffer();
        // For id 42 at time 1000 ms the URL is the base plus "42?", then the query string, then
        // "&browserCount=1&d=1000"; the d value changes on every call.
        sb.append("http://api.store.example/wallpapers/" + id).append("?")
            .append(buildQueryString()).append("&browserCount=1").append("&d=")
            .append(new Date().getTime());

        String url = sb.toString();
        fetchInBackground(url);
    }

    private void recordDownload(String category, String wallpaperId) {
        // 记录本地下载次数
        if (category != null && !category.equals("")) {
            // The local download counter is updated even when wallpaperId is empty and no request
            // is sent.
            StatisticsReporter.addDownloadCount(category);
        }
        // 请求url
        if (wallpaperId != null && !wallpaperId.equals("")) {
            // 创建ApiClient
            if (apiClient == null) {
                apiClient = new ApiClient(this);
            }
            StringBuffer sb = new StringBuffer();
            // Same URL shape as in requestDetail, but with downloadCount=1 instead of
            // browserCount=1.
            sb.append("http://api.store.example/wallpapers/" + wallpaperId).append("?")
                .append(buildQueryString()).append("&downloadCount=1").append("&d=")
                .append(new Date().getTime());
            String url = sb.toString();
            fetchInBackground(url);
        }
    }

    private void fetchInBackground(String url) {
        // Each request runs on its own new thread, so network work stays off the UI thread.
        new Thread(new UrlFetchTask(this, url)).start();
    }

    private void installWallpaper(String json) {
        String packageName = ConfigurationUtils.getJsonValue(json, "package");
        // Missing package or checksum returns quietly, before any dialog is shown.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        String checksum = ConfigurationUtils.getJsonValue(json, "checksum");
        if (TextUtils.isEmpty(checksum)) {
            return;
        }

        String categoryId = ConfigurationUtils.getJsonValue(json, "category");
        String wallpaperId = ConfigurationUtils.getJsonValue(json, "id");
        // The dialog is created once and shown again on later installs.
        if (downloadDialog != null) {
            downloadDialog.show();
        } else {
            downloadDialog = DialogUtils.showProgressDialog(this,
                paths.getInstallingTitle(this), paths.getInstallingMessage(this),
                false, false);
        }
        // An installed package is applied at once; otherwise it is downloaded to "<package>-tmp"
        // and CategoryDownloadCallback handles the outcome.
        if (paths.isInstalled(this, packageName)) {
            paths.apply(this, packageName, new InstalledCallback(this));
        } else {
            startDownload(packageName, ConfigurationUtils.getJsonValue(json, "name"),
                paths.getPackageFile(packageName + "-tmp"), json, checksum,
                new CategoryDownloadCallback(this, categoryId, wallpaperId, this, packageName));
        }
    }

    private void handleAction(String json) {
        String packageName = ConfigurationUtils.getJsonValue(json, "package");
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        String checksum = ConfigurationUtils.getJsonValue(json, "checksum");
        if (TextUtils.isEmpty(checksum)) {
            return;
        }

        // An installed wallpaper opens a preview and shows no dialog; otherwise a loading dialog
        // is shown and the wallpaper is downloaded.
        if (paths.isInstalled(this, packageName)) {
            openPreview(packageName);
        } else {
            String categoryId = ConfigurationUtils.getJsonValue(json, "category");
            String wallpaperId = ConfigurationUtils.getJsonValue(json, "id");
            String name = ConfigurationUtils.getJsonValue(json, "name");

            File dest = paths.getPackageFile(packageName + "-tmp");
            if (loadingDialog != null) {
                loadingDialog.show();
            } else {
                loadingDialog = DialogUtils.showProgressDialog(this,
                    getString(R.string.wallpaper_preview_title),
                    getString(R.string.wallpaper_loading_message),
                    false, false);

            }
            startDownload(packageName, name, dest, json, checksum,
                new DetailDownloadCallback(this, categoryId, wallpaperId, packageName, this));
        }
    }

    private void startDownload(final String packageName, String name,
                               final File dest, String json, String checksum, Handler handler) {
        // The result callback receives the checksum, the target file and the caller's handler. The
        // task fetches the URL held in the JSON "file" key.
        DownloadResultCallback resultCallback = new DownloadResultCallback(this, dest,
            checksum, packageName, handler);
        DownloadTask task = new DownloadTask(this, name, dest, ConfigurationUtils.getJsonValue(json, "file"), checksum,
            new ApplyCallback(), resultCallback);
        // This modifies this activity's own intent in place, adding SINGLE_TOP, and then hands it
        // to the task.
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        task.setIntent(intent);
        task.start();
    }

    private void openPreview(String packageName) {
        // The preview is started from hostActivity, not from this object.
        Intent intent = new Intent(hostActivity, WallpaperOnlinePreview.class);
        intent.putExtra("wallpaper_package", packageName);
        hostActivity.startActivity(intent);
    }
}
