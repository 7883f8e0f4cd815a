/*
 * Hosts an online theme store page in a WebView and connects it to local download, install and
 * apply of theme packages. refreshPage loads currentUrl, shows a spinner through progressHandler
 * and arms a one-minute timeout that uiHandler turns into an error panel unless page progress
 * reaches 50 first. Links ending in apk or zip are caught by ThemeWebViewClient and passed to
 * installTheme, which downloads to a "-tmp" file, checks the checksum, renames it and then
 * installs; links on the store's own host replace currentUrl and reload. The page calls back
 * through the "webview" JavaScript interface, and native code answers it by loading javascript:
 * URLs that call page functions. downloadingPackages is static and synchronized, so every instance
 * and the bridge share one view of in-flight downloads.
 */
package com.qihoo360.ilauncher.theme;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.baseactivity.ActivityBase;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.ActivityLauncher;
import unnamed.ApplyCallback;
import unnamed.ConfigurationUtils;
import unnamed.HardwareInfo;
import unnamed.DialogUtils;
import unnamed.DownloadTask;
import unnamed.ExtensionUtils;
import unnamed.FileCopier;
import unnamed.FileVerifier;
import unnamed.NetworkUtils;
import unnamed.ServerConfig;
import unnamed.TaskListener;
import unnamed.ThemeApplier;
import unnamed.ThemeConstants;
import unnamed.WirelessSettings;

public class OnlineThemes extends ActivityBase {

    /**
     * Captures the quoted href of an HTML-escaped go element; because the leading .* is greedy,
     * when several such elements appear on one line the last one's href is captured.
     */
    final static Pattern goHrefPattern = Pattern
            .compile(".*&lt;go href=\"(.*)\"&gt;.*&lt;/go&gt;.*");

    /**
     * Package names whose download is in flight: added in installTheme before the task starts and
     * removed on success or on any error path, so repeated clicks are ignored and getStatus can
     * report DOWNLOADING.
     */
    static Set downloadingPackages = Collections.synchronizedSet(new HashSet());

    ErrorMessage errorMessage;

    WebView webView;

    ProgressDialog loadingDialog;

    ProgressDialog installDialog;

    /**
     * Chosen once in onCreate from the launching intent; supplies the start URL, the host that
     * links must match, and all install, apply and status checks.
     */
    ThemeConstants themeSource;

    /**
     * URL that refreshPage loads (wrapped by ServerConfig.url); replaced by same-host link clicks
     * and by WML redirects found in processContent.
     */
    String currentUrl;

    /**
     * Keeps the initial page load to the first onResume only, so returning from uninstall or
     * settings screens does not reload the page.
     */
    private boolean firstResume = true;

    /**
     * store the key of the uninstall package for request code 100
     */
    String pendingThemeKey = "";

    /**
     * Message 0 shows the loading spinner and message 1 hides it; dialog exceptions are swallowed
     * so a dialog whose window is gone cannot crash the activity.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        loadingDialog.show();
                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    try {
                        loadingDialog.hide();
                    } catch (Exception e) {
                    }

                    // Runs for every progress report of 50 or more, so one load reporting 50, 80
                    // and 100 reaches this call three times.
                    ThemeApplier.onPageLoaded(themeSource, getApplicationContext());

                    break;
            }
        }
    };

    /**
     * Object used from non-UI thread to communicate with the UI thread
     */
    final Handler uiHandler = new Handler() {
        // Message codes: 0 timeout or service unavailable, 1 the theme source's error dialog, 2
        // install progress dialog, 3 success message, 4 reload currentUrl, 10 install finished.
        @Override
        public void handleMessage(Message msg) {
            // all this method should run in the activity life-cycle, if activity
            // is
            // finished then ignore any pending
            final OnlineThemes activity = OnlineThemes.this;

            // test if activity is finished or not
            if (activity.isFinishing()) {
                // Delayed messages such as the timeout can arrive after finish(); they are dropped
                // here so no dialog is shown on a closing activity.
                return;
            }

            switch (msg.what) {
                // stop the event and show the server not responding message
                case 0:
                    // webView is null after onDestroy, so a late timeout does nothing.
                    if (webView != null) {
                        webView.stopLoading();
                        webView.setVisibility(View.GONE);
                        errorMessage.showServiceUnavailable();
                    }

                    break;

                // show the theme source's error dialog
                case 1:
                    try {
                        DialogUtils.showAlertDialog(activity, getString(themeSource.getErrorTitle()),
                                getString(themeSource.getErrorMessage()),
                                getString(android.R.string.ok),
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }

                                });
                    } catch (Exception e) {
                    }
                    break;

                // show the install progress
                case 2:
                    try {
                        // Kept in a field so that message 10 can dismiss this same dialog later.
                        installDialog = DialogUtils.showProgressDialog(activity,
                                themeSource.getInstallingTitle(activity), themeSource.getInstallingMessage(activity),
                                true, true);
                    } catch (Exception e) {
                    }
                    break;

                case 3:
                    DialogUtils.showMessage(activity, getString(R.string.theme_set_theme_success));
                    break;
                case 4:
                    refreshPage();
                    break;

                // install have finished, then apply if flag is set and clear
                // the
                // dialog
                case 10:
                    if (installDialog != null) {
                        DialogUtils.dismissProgressDialog(installDialog, activity);
                    }

                    // arg1 of 1 means the theme was applied: the caller gets RESULT_OK with
                    // theme_applied set and the store closes; any other value only asks the page
                    // to refresh its states.
                    if (msg.arg1 == 1) {
                        Intent data = new Intent();
                        data.putExtra("theme_applied", true);
                        activity.setResult(RESULT_OK, data);
                        activity.finish();

                    } else {
                        notifyWebUpdate();
                    }
            }
        }
    };

    /**
     * Posted by refreshPage with a 60-second delay and removed by onProgressChanged once progress
     * reaches 50; if it still runs, it reports service unavailable only when the page is below 50
     * percent.
     */
    Runnable timeoutTask = new Runnable() {
        public void run() {
            if (webView != null) {
                if (webView.getProgress() < 50) {
                    uiHandler.sendEmptyMessage(0);
                }
            }
        }
    };

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, and the layout must be set
        // before ErrorMessage looks up its views.
        super.onCreate(savedInstanceState);
        ConfigurationUtils.applyConfiguration(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_online_list);

        themeSource = getThemeSource();
        currentUrl = themeSource.url;

        errorMessage = new ErrorMessage(this);
        // The WebView is built in code and attached to the content root, so onDestroy removes it
        // from its parent by hand.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        ((ViewGroup) findViewById(android.R.id.content)).addView(webView);

        // JavaScript is needed for the page's calls into the bridge and for the javascript: URLs
        // native code loads back.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new ThemeWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 50) {
                    // Message 1 hides the spinner; removeCallbacks drops every pending copy of
                    // timeoutTask, including ones armed by earlier refreshes.
                    progressHandler.sendEmptyMessage(1);
                    uiHandler.removeCallbacks(timeoutTask);
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // Page alerts become native messages and are confirmed at once, so the page script
                // does not stay blocked waiting on the alert.
                DialogUtils.showMessage(OnlineThemes.this, message);
                result.confirm();
                return true;
            }
        });
        // Exposed as window.webview; onPageFinished relies on this name to hand the page source to
        // processContent.
        webView.addJavascriptInterface(new WebViewJavascriptInterface(this),
                "webview");

        loadingDialog = new ProgressDialog(this); // my progressdialog
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.setCanceledOnTouchOutside(false);
        // Cancelling the spinner (for example with back) closes the whole store rather than
        // leaving a half-loaded page.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
                finish();
            }

        });

        // test network is avaliable to tell the user
        if (NetworkUtils.isNetworkAvailable(this) && !NetworkUtils.isWifiConnected(this)) {
            DialogUtils.showToast(this, R.string.theme_error_nowifi);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with disablePlatformNotifications in onPause, so platform notifications to the
        // WebView are enabled only while in the foreground.
        WebView.enablePlatformNotifications();
        if (firstResume) {
            firstResume = false;
            refreshPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        WebView.disablePlatformNotifications();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cookies are synced before the WebView is destroyed; webView is then nulled so handlers,
        // the timeout and bridge callbacks that check for null skip their work.
        loadingDialog.dismiss();
        CookieSyncManager.getInstance().sync();
        try {
            webView.destroy();
        } catch (Exception e) {

        }
        try {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
        } catch (Exception e) {
        }
        webView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 1 only refreshes page states; code 4 returns from wireless settings and reconnects
        // if Wi-Fi is on but not connected; code 100 returns from the uninstall started by
        // confirmUninstall.
        switch (requestCode) {
            case 1:
                notifyWebUpdate();
                break;
            // when return from open wifi settings
            case 4:
                if (WirelessSettings.isEnabled(this)) {
                    if (!WirelessSettings
                            .isConnected(getApplicationContext())) {
                        WirelessSettings.connect(this);
                    }
                }
                notifyWebUpdate();
                break;
            // when return from uninstalling the old theme
            case 100:
                // Installs the pending package only if it is not already installed; the pending
                // key is cleared either way.
                if (!themeSource.isInstalled(this, pendingThemeKey)) {
                    themeSource.install(this, pendingThemeKey);
                }
                pendingThemeKey = "";
                break;
        }
    }

    /**
     * With no network the WebView is hidden and the no-connection panel shown; with a null
     * currentUrl nothing happens; otherwise the load is posted to the WebView's queue and a new
     * timeout is armed on each call.
     */
    void refreshPage() {
        if (webView != null) {
            // check if the network is available
            if (!NetworkUtils.isNetworkAvailable(this)) {
                // show no connection !
                webView.setVisibility(View.GONE);
                errorMessage.showNoConnection();
            } else {
                if (currentUrl != null) {
                    webView.setVisibility(View.VISIBLE);
                    errorMessage.hideError();

                    webView.post(new Runnable() {
                        public void run() {
                            progressHandler.sendEmptyMessage(0);
                            webView.loadUrl(ServerConfig.url(currentUrl));
                        }
                    });

                    // timeout 1 min
                    uiHandler.postDelayed(timeoutTask, 60 * 1000);
                }
            }
        }
    }

    /**
     * Silently ignores a URL lacking either a package or a checksum query parameter; with both, a
     * downloaded copy that verifies is installed directly, a package already downloading is
     * ignored, and anything else is downloaded again.
     */
    void installTheme(String url) {
        // check for sdcard because the packages will be downloaded to sdcard
        if (!ConfigurationUtils.isExternalStorageAvailable()) {
            DialogUtils.showAlertDialog(this,
                    getString(R.string.theme_online_sdcardmissing_title),
                    getString(R.string.theme_online_sdcardmissing_message),
                    getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            return;
        }

        final String packageName = ConfigurationUtils
                .getQueryParameter(url, "package");
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        final String checksum = ConfigurationUtils
                .getQueryParameter(url, "checksum");
        if (TextUtils.isEmpty(checksum)) {
            return;
        }

        // check to see if the theme has been downloaded
        if (themeSource.isDownloaded(packageName)) {
            // check package against checksum, if the saved package has same checksum
            // as the download package then don't need download again
            final boolean packagesAreEqual = FileVerifier.verify(
                    themeSource.getPackageFile(packageName), checksum);
            if (packagesAreEqual) {
                startInstall(packageName);
                return;
            }

            // be continue for download...
        }

        // check to see if the package is being downloaded
        if (downloadingPackages.contains(packageName)) {
            return;
        }

        final String fileName = getFileName(url);
        // Downloading to a separate "-tmp" name means a partial or bad download never overwrites
        // the existing package file; for package foo the temporary file is the one for "foo-tmp".
        final File file = themeSource.getPackageFile(packageName + "-tmp");

        // Marked before the task starts so a quick second click or a getStatus call already sees
        // it as downloading.
        downloadingPackages.add(packageName);
        notifyWebUpdate();

        DownloadTask downloadTask = new DownloadTask(this, fileName, file, url,
                checksum, new ApplyCallback(), new TaskListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onCancel() {
                // Cancel goes through the same path as failure: the package is unmarked, the page
                // refreshed and the error dialog shown.
                onError(0);
            }

            @Override
            public void onError(int downloaded) {
                // download failed or not complete

                downloadingPackages.remove(packageName);
                notifyWebUpdate();

                // Routed through uiHandler so the dialog is built from the handler and skipped if
                // the activity is finishing.
                uiHandler.sendEmptyMessage(1);
            }

            @Override
            public void onFinish() {
                // download success: if the checksum matches, move the
                // temporary file to its final name and install
                if (FileVerifier.verify(file, checksum)) {
                    // Strips the "-tmp" suffix to get the final name, e.g. ".../foo-tmp" becomes
                    // ".../foo".
                    String name = file.toString();
                    File folder = new File(name.substring(0,
                            name.length() - "-tmp".length()));

                    // An existing copy at the final name, such as one that failed verification
                    // earlier, is removed before the move.
                    if (folder.exists()) {
                        FileCopier.delete(folder);
                    }
                    try {
                        FileCopier.move(file, folder);
                    } catch (IOException e) {
                        // A failed move is treated as a failed download, so the package is
                        // unmarked and the error dialog shown.
                        onError(0);
                        return;
                    }

                    downloadingPackages.remove(packageName);
                    // After a good download the page is told to refresh here only for the default
                    // source and for package names without the "zip_" prefix.
                    if ((themeSource == ThemeConstants.DEFAULT)
                            && (!packageName.startsWith("zip_"))) {
                        notifyWebUpdate();
                    }

                    startInstall(packageName);
                } else {
                    onError(0);
                }
            }
        });

        // The activity's own intent, with FLAG_ACTIVITY_SINGLE_TOP so relaunching it reuses the
        // instance on top instead of stacking a new one, is handed to the download task.
        this.getIntent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        downloadTask.setIntent(this.getIntent());
        downloadTask.start();
    }

    /**
     * When the source reports a conflicting old theme the user is asked to uninstall it first, and
     * the install resumes in onActivityResult under request code 100.
     */
    void startInstall(String packageName) {
        // uninstall "conflict" theme, if any
        if (themeSource.hasOldTheme(this, packageName)) {
            // there is old theme
            confirmUninstall(packageName);

        } else {
            // there is no old theme then start installing
            themeSource.install(this, packageName);
        }
    }

    private void confirmUninstall(final String packageName) {

        DialogUtils.showCancelableDialog(this, getString(R.string.theme_uninstall_old_before_install_title),
                getString(R.string.theme_uninstall_old_before_install_confirm, themeSource
                        .getCurrentThemeName(this)), getString(R.string.theme_uninstall_old_before_install_button),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved for onActivityResult, which installs this package after the
                        // uninstall screen returns.
                        pendingThemeKey = packageName;
                        String pakName = packageName;
                        // Uninstall uses the name without the "zip_" prefix, e.g. "zip_foo"
                        // uninstalls "foo", while the pending key keeps the full name.
                        if (pakName.startsWith("zip_")) {
                            pakName = pakName.substring("zip_".length());
                        }

                        // Request code 100 is the one onActivityResult handles by resuming the
                        // install.
                        ActivityLauncher.startUninstall(OnlineThemes.this, pakName,
                                100);
                    }
                }, new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Prefers the URL-decoded name query parameter, e.g. name=My%20Theme.zip gives "My Theme.zip";
     * without it the name is guessed from the URL. Java requires UTF-8 support, so the rethrow is
     * not expected to happen.
     */
    private static String getFileName(String url) {
        String filename;

        String urlname = ConfigurationUtils.getQueryParameter(url, "name");
        if (urlname == null) {
            filename = URLUtil.guessFileName(url, null, null);
        } else {
            try {
                filename = URLDecoder.decode(urlname, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        return filename;
    }

    void notifyWebUpdate() {
        if (webView != null) {
            // Calls the page's webview_update function only when it is a function, letting the
            // page re-read package states (for example through getStatus).
            webView.loadUrl("javascript:if(webview_update && webview_update instanceof Function) webview_update()");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Back with history steps back and then invokes the page's onBackPressed hook; back
        // without history closes the store; other keys use the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null)
                && (webView.canGoBack())) {
            webView.goBack();

            webView.loadUrl("javascript:if(onBackPressed && onBackPressed instanceof Function) onBackPressed();");

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }

        result = super.onKeyDown(keyCode, event);

        return result;
    }

    /**
     * Reads the ThemeConstants value from the EXTRA_DEFAULT_URL_KEY extra, falling back to DEFAULT
     * when there are no extras or that extra is missing.
     */
    private ThemeConstants getThemeSource() {
        ThemeConstants themeSource = null;
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            themeSource = ThemeConstants.DEFAULT;
        } else {
            themeSource = (ThemeConstants) bundle.get("EXTRA_DEFAULT_URL_KEY");
            if (null == themeSource) {
                themeSource = ThemeConstants.DEFAULT;
            }
        }

        return themeSource;
    }

    /**
     * Takes over every navigation: package links start a download or install, same-host links
     * reload through refreshPage, and every other link is dropped because true is returned for all
     * of them.
     */
    static class ThemeWebViewClient extends WebViewClient {
        final OnlineThemes activity;

        private String lastUrl = "";
        private long lastClickTime = 0;

        ThemeWebViewClient(OnlineThemes parent) {
            super();
            this.activity = parent;
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // package download call
            if (isThemeUrl(url)) {
                // dedouble click from web view
                if ((!url.equals(lastUrl))
                        || ((new Date().getTime() - lastClickTime) > 500)) {
                    lastUrl = url;
                    lastClickTime = new Date().getTime();
                    activity.installTheme(url);
                }
            } else if (ServerConfig.isOnHostOf(url, activity.themeSource.url)) {
                // normal url call; a page of another host is not loaded under the bridge
                activity.currentUrl = url;
                activity.refreshPage();
            }

            // always return true
            return true;
        }
        public void onReceivedError(WebView view, int errorCode,
                String description,
                String failingUrl) {
            // Any load error shows the service-unavailable panel, but unlike the timeout it leaves
            // the WebView visible.
            activity.errorMessage.showServiceUnavailable();
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (activity.webView != null) {
                // After each page load the whole html innerHTML is sent to the bridge's
                // processContent, which looks in it for a WML redirect.
                activity.webView
                        .loadUrl("javascript:window.webview.processContent(document.getElementsByTagName('html')[0].innerHTML);");

            }
        }

        /**
         * True only when the file name guessed from the URL has an apk or zip extension in any
         * case, e.g. ".../theme.ZIP"; a URL with no guessable name or no extension is not a
         * package link.
         */
        private boolean isThemeUrl(String url) {
            boolean result = false;
            String urlname = URLUtil.guessFileName(url, null, null);

            if (!TextUtils.isEmpty(urlname)) {
                // check only apk, zip files
                String extensionName = ExtensionUtils.getExtension(urlname);
                if (!TextUtils.isEmpty(extensionName)) {
                    if ("apk".equalsIgnoreCase(extensionName)
                            || "zip".equalsIgnoreCase(extensionName)) {
                        result = true;
                    }
                }
            }

            return result;
        }
    }

    /**
     * Drives the error panel that covers for the hidden WebView; its refresh button re-runs
     * refreshPage, which checks the network again before loading.
     */
    static class ErrorMessage {
        final OnlineThemes activity;

        private View errorView;
        private TextView errorText;

        ErrorMessage(OnlineThemes activity) {
            super();
            this.activity = activity;
            errorView = activity.findViewById(R.id.theme_online_error);
            errorText = (TextView) activity
                    .findViewById(R.id.theme_online_error_message);

            ((Button) activity.findViewById(R.id.theme_online_error_refresh))
                    .setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            activity.refreshPage();
                        }

                    });
        }

        void showServiceUnavailable() {
            errorView.setVisibility(View.VISIBLE);
            errorText.setText(R.string.theme_error_serviceunavailable);
        }

        void showNoConnection() {
            errorView.setVisibility(View.VISIBLE);
            errorText.setText(R.string.theme_error_noconnection);
        }

        void hideError() {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Methods here are called from page JavaScript; apply and install ignore repeats within 500
     * ms, and answers go back by loading a javascript: URL that calls the function name the page
     * passed in.
     */
    static class WebViewJavascriptInterface {
        final OnlineThemes activity;

        private long lastApplyTime;
        private long lastInstallTime;

        WebViewJavascriptInterface(OnlineThemes parent) {
            this.activity = parent;
            this.lastApplyTime = 0;
            this.lastInstallTime = 0;
        }

        /**
         * Apply the theme
         * @param packageName apk theme name to be applied
         */
        public void apply(String packageName) {
            if ((new Date().getTime() - lastApplyTime) > 500) {
                lastApplyTime = new Date().getTime();

                // uiHandler is passed so the theme source can post the handler's message codes,
                // for example 10 when an install finishes.
                activity.themeSource
                        .apply(activity, packageName, activity.uiHandler);
            }
        }

        public void clearHistory() {
            // WebView methods must be called on the UI thread, so clearing history and cache is
            // posted there.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (activity.webView != null) {
                        activity.webView.clearHistory();
                    }
                }
            });
        }

        public void clearCache() {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (activity.webView != null) {
                        activity.webView.clearCache(true);
                    }
                }
            });
        }

        /**
         * Remove all cookies
         */
        public void clearCookie() {
            // Clears the app-wide cookie store, not only this page's cookies.
            CookieManager.getInstance().removeAllCookie();
        }

        /**
         * Install a theme package if it has been downloaded
         * @param packageName theme package name
         */
        public void install(String packageName) {
            if ((new Date().getTime() - lastInstallTime) > 500) {
                lastInstallTime = new Date().getTime();

                // Does nothing for a package that has not been downloaded; downloads start only
                // from package links.
                if (activity.themeSource.isDownloaded(packageName)) {
                    activity.themeSource.install(activity, packageName);
                }
            }
        }

        /**
         * Calls func with the EXTRA_PACKAGENAME extra as a quoted string; a missing extra is
         * passed as the text null.
         */
        public void getExtraPackageName(String func) {
            String pakName = "";
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null) {
                pakName = bundle.getString("EXTRA_PACKAGENAME");
            }

            if (activity.webView != null) {
                try {
                    activity.webView.loadUrl("javascript:" + func + "('"
                            + pakName
                            + "')");
                } catch (Throwable t) {
                }
            }
        }

        /**
         * Each entry is a name or "name,version", e.g. "com.x.theme,12" checks com.x.theme against
         * version 12; a non-numeric version counts as 0 and skips the update check. States are
         * tried in order DOWNLOADING, UPDATE, USING, INSTALLED, DOWNLOADED, ONLINE, and the map is
         * passed to func as one JSON object.
         */
        public void getStatus(String[] packageNames, String func) {
            Map retValue = new HashMap();

            if (packageNames != null) {
                for (String packageName : packageNames) {
                    // Null and empty entries are skipped; a repeated name simply overwrites its
                    // earlier state in the map.
                    if (packageName != null && packageName.length() != 0) {
                        // PROCESS ITEM
                        int packageVersion = 0;

                        if (packageName.indexOf(',') >= 0) {
                            String[] values = packageName.split(",");
                            // Only the name is trimmed, so "a, 12" keeps " 12", which fails the
                            // digit test and leaves the version at 0.
                            packageName = values[0].trim();

                            if ((values.length > 1)
                                    && (TextUtils.isDigitsOnly(values[1]))) {
                                packageVersion = Integer
                                        .valueOf(values[1]);
                            }
                        }

                        // the theme is being downloaded
                        if (downloadingPackages.contains(packageName)) {
                            retValue.put(packageName,
                                    "DOWNLOADING");
                            continue;
                        }

                        // check if the theme is installed
                        if (activity.themeSource
                                .isInstalled(activity, packageName)) {
                            // check if there is a newer version than the
                            // installed one
                            if (packageVersion > 0) {
                                if (activity.themeSource
                                        .hasUpdate(activity, packageName,
                                                packageVersion)) {
                                    retValue.put(packageName,
                                            "UPDATE");
                                    continue;
                                }
                            }

                            // check if it is being used
                            if (activity.themeSource.isInUse(
                                    activity, packageName)) {
                                retValue.put(packageName,
                                        "USING");
                            } else {
                                retValue.put(packageName,
                                        "INSTALLED");
                            }

                            continue;
                        }

                        // test if the package is downloaded or not
                        if (activity.themeSource.isDownloaded(packageName)) {
                            retValue.put(packageName,
                                    "DOWNLOADED");
                            continue;
                        }

                        // the package is never downloaded before
                        retValue.put(packageName,
                                "ONLINE");
                    }
                }
            }

            if (activity.webView != null) {
                try {
                    JSONObject jsonOb = new JSONObject(retValue);
                    // The JSON object is built here and the script is loaded on the UI thread,
                    // where webView is checked again since the activity may have been destroyed in
                    // between.
                    final String js = "javascript:" + func + "(" + jsonOb.toString() + ")";
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (activity.webView != null) {
                                activity.webView.loadUrl(js);
                            }
                        }
                    });
                } catch (Throwable t) {
                }
            }
        }

        /**
         * When the page is a WML document whose go href is on the store's host, currentUrl
         * switches to it, history is cleared, the current page is hidden and message 4 reloads
         * through refreshPage.
         */
        public void processContent(String content) {            String url = retrieveGoHref(content);

            if (url != null && ServerConfig.isOnHostOf(url, activity.themeSource.url)) {
                activity.currentUrl = url;

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (activity.webView != null) {
                            activity.webView.clearHistory();
                            activity.webView
                                    .loadUrl("javascript:document.getElementsByTagName('html')[0].style.display='none'");
                        }
                    }
                });

                activity.uiHandler.sendEmptyMessage(4);
            }
        }

        private String retrieveGoHref(String content) {
            String href = null;

            // Only documents containing "!DOCTYPE wml" are searched; any other page yields null
            // and no redirect.
            if ((content != null) && (content.contains("!DOCTYPE wml"))) {
                Matcher m = goHrefPattern.matcher(content);

                if (m.find()) {
                    href = m.group(1);
                }
            }

            return href;
        }

        /**
         * Notify client information to webpage
         */
        public void setDeviceInfo(String func) {
            // Calls func with a JSON object holding the device id under the key "imei".
            if (activity.webView != null) {
                Map retValue = new HashMap();
                retValue.put("imei", HardwareInfo
                        .getDeviceId(activity));
                if (activity.webView != null) {
                    JSONObject jsonOb = new JSONObject(retValue);
                    activity.webView.loadUrl("javascript: " + func + "("
                            + jsonOb.toString() + ")");
                }
            }
        }

        /**
         * Fixed client protocol version reported to the page.
         */
        public int getClientVersion() {
            // version current of client
            return 2;
        }

        public void showMessage(String message) {
            DialogUtils.showMessage(activity, message);
        }
    }
}
