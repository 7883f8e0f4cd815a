/*
 * Activity that shows the server's widget catalogue in a WebView and lets the page drive downloads
 * and installs. onCreate builds the WebView, its clients and the JavaScript bridge, and onResume
 * loads the page once. Navigation to .apk or .zip links goes to handleUrl, which downloads to a
 * "-tmp" file tracked in the static loadingPackages set until DownloadCallback verifies and
 * installs it. The page asks for status and triggers installs through the "webview" bridge, and
 * answers go back by loading javascript: URLs. uiHandler toggles the loading spinner, while
 * timeoutHandler shows errors, reloads the page and runs the load timeout.
 */
package com.qihoo360.ilauncher.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.ApkInstaller;
import unnamed.ApplyCallback;
import unnamed.HardwareInfo;
import unnamed.DialogUtils;
import unnamed.DownloadTask;
import unnamed.FileNameUtils;
import unnamed.FileVerifier;
import unnamed.LauncherUtils;
import unnamed.NetworkUtils;
import unnamed.ScreenLockResolver;
import unnamed.ServerConfig;
import unnamed.StoragePaths;

/**
 * Lists online widgets in a WebView and downloads and installs them.
 */
public class OnlineWidget extends Activity {
    /**
     * Matches a go element written with escaped angle brackets, i.e. the literal text &lt;go
     * href="X"&gt;...&lt;/go&gt;, and group 1 captures X. Because . does not match line breaks,
     * the whole element must sit on one line.
     */
    static final Pattern goHrefPattern = Pattern.compile(".*&lt;go href=\"(.*)\"&gt;.*&lt;/go&gt;.*");
    /**
     * Packages with a download in progress, shared by every instance of the activity and by
     * download callbacks. It makes getStatus report DOWNLOADING and stops handleUrl from starting
     * a second download of the same package. It is synchronized because the JavaScript bridge
     * reads it off the UI thread.
     */
    static Set<String> loadingPackages = Collections.synchronizedSet(new HashSet<String>());

    /** The webview. */
    WebView webView;
    
    /** error message */
    ErrorMessage errorMessage;
    
    /** true until the page is first loaded in onResume */
    private boolean firstResume = true;
    
    /** package to install after the old version has been uninstalled */
    String pendingPackage = "";
    
    /**
     * Address PageLoader loads. It starts as the catalogue address for the widget type and is
     * replaced when the page navigates elsewhere on the same host or a go redirect is found.
     */
    String url;
    
    private final String placeholder = "";
    
    /**
     * Spinner shown by uiHandler message 0 when a load starts and hidden by message 1 once
     * progress reaches 50. Cancelling it finishes the activity.
     */
    ProgressDialog progressDialog;

    /** dialog shown while a package is being applied */
    ProgressDialog installDialog;
    
    /** type of widget, used to customize behavior of each type */
    WidgetType widgetType;

    
    
    /**
     * Posted 60 seconds after each load starts. If progress is still below 50 it sends message 0,
     * which shows the service-unavailable error; WidgetChromeClient removes it once progress
     * reaches 50.
     */
    final Runnable timeoutTask = new ProgressChecker(this);
    
    /**
     * Shows (0) and hides (1) progressDialog on the main thread.
     */
    final Handler uiHandler = new ProgressDialogHandler(this);
    
    /**
     * Besides dispatching to MessageHandler, this is the queue timeoutTask is posted to, so
     * removeCallbacks must be called on this same handler.
     */
    final Handler timeoutHandler = new MessageHandler(this);
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.applyOrientationForMode(this, true);
        
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.widget_online_list);

        widgetType = getWidgetType();
        url = ServerConfig.url(widgetType.url);
        errorMessage = new ErrorMessage(this);
        
        // Created in code and appended to the content root rather than declared in the layout;
        // onDestroy destroys it and detaches it from its parent.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        contentView.addView(webView);
        
        // Required because refreshWebView, back navigation, onPageFinished and every bridge
        // callback work by loading javascript: URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new ThemeWebViewClient());
        webView.setWebChromeClient(new WidgetChromeClient(this));
        // Page scripts reach WebViewJavascriptInterface as window.webview, and onPageFinished
        // relies on this name to call processContent.
        webView.addJavascriptInterface(new WebViewJavascriptInterface(), "webview");
        
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the loading spinner, e.g. with the back key, closes the whole activity.
        progressDialog.setOnCancelListener(new CancelFinishListener(this));

        // Only a warning; loading continues over mobile data.
        if(NetworkUtils.isNetworkAvailable(this) && !NetworkUtils.isWifiConnected(this)) {
            DialogUtils.showMessage(this, R.string.theme_error_nowifi);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebView.enablePlatformNotifications();

        // Loads only on the first resume, so returning from the installer or uninstaller keeps the
        // current page; later changes arrive through refreshWebView.
        if (firstResume) {
            firstResume = false;
            loadPage();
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
        progressDialog.dismiss();
        CookieSyncManager.getInstance().sync();
        
        try {
            webView.destroy();
        } catch(Exception ex) {}
        
        // Each teardown step has its own guard, so a failure while destroying or detaching the
        // view still lets the reference be cleared below.
        try {
            ViewGroup contentView = (ViewGroup) webView.getParent();
            if(webView.getParent() != null) {
                contentView.removeView(webView);
            }
        } catch(Exception ex) {}
        
        // Null marks the view as gone: loadPage, refreshWebView and the bridge callbacks that
        // touch the view check it first.
        webView = null;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
        // Request code 1 matches the value WidgetTypeWidget.openInstaller passes to
        // ApkInstaller.installApk. On return the page refreshes so it can show the new state.
        case 1:
            refreshWebView();
            break;
        // After request 4, device-admin rights are requested when the screen lock is on but the
        // app is not an active device admin, and then the page refreshes.
        case 4:
            if (ScreenLockResolver.isOn(this) && !ScreenLockResolver.isDeviceAdminActive(getApplicationContext())) {
                ScreenLockResolver.requestDeviceAdmin(this);
            }

            refreshWebView();
            break;
        // Request 100 is the uninstall started by UninstallConfirmListener. The remembered
        // pendingPackage is then opened in the installer unless it still counts as installed, and
        // it is cleared either way.
        case 100:
            if(!widgetType.isInstalled(this, pendingPackage)) {
                widgetType.openInstaller(this, pendingPackage);
            }
            pendingPackage = "";
            break;
        }
    }

    /**
     * Load page and add timeout handler. If the page is not loaded, then show "service busy" message.
     */
    final void loadPage() {
        if(webView == null) {
            return;
        }
        
        // Without a network the page is hidden and the no-connection error shown. No load or
        // timeout is scheduled, so the error panel's refresh button is the way back.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            webView.setVisibility(View.GONE);
            errorMessage.showNoConnection();
        } else if (url != null) {
            webView.setVisibility(View.VISIBLE);
            errorMessage.hideError();
            // PageLoader runs later on the UI thread, shows the spinner and loads url.
            webView.post(new PageLoader(this));
            // Each call schedules one more 60 second check. removeCallbacks in WidgetChromeClient
            // clears every pending copy once progress reaches 50.
            timeoutHandler.postDelayed(timeoutTask, 60000);
        }
    }

    /**
     * Handle download of the package linked by the url.
     */
    final void handleUrl(String url) {
        // Downloads need external storage; without it only an alert is shown.
        if(!LauncherUtils.isExternalStorageMounted()) {
            DialogUtils.showAlertDialog(this, getString(R.string.theme_online_sdcardmissing_title),
                    getString(R.string.theme_online_sdcardmissing_message), getString(android.R.string.ok), new SdCardDismissListener(this));
        } else {
            // A link missing either the package or the checksum query parameter is silently
            // ignored.
            String packageName = LauncherUtils.getUrlQueryParam(url, "package");
            if(TextUtils.isEmpty(packageName)) {
                return;
            }
            
            String checksum = LauncherUtils.getUrlQueryParam(url, "checksum");
            if(TextUtils.isEmpty(checksum)) {
                return;
            }
            
            // Rejects package names that resolve outside downloadDir, for both the final file and
            // its "-tmp" twin, e.g. a package value of ../x.
            if(!isInDownloadDir(packageName) || !isInDownloadDir(packageName + "-tmp")) {
                return;
            }
            
            // An existing non-empty file that still matches the checksum is installed straight
            // away without downloading again.
            if(widgetType.isDownloaded(packageName) && FileVerifier.verify(widgetType.getDownloadFile(packageName), checksum)) {
                installPackage(packageName);
            } else if(!loadingPackages.contains(packageName)) {
                String downloadFileName = resolveFileName(url);
                File file = widgetType.getDownloadFile(packageName+"-tmp");
                // Marked as loading before the refresh, so a status query from the refreshed page
                // already reports DOWNLOADING.
                loadingPackages.add(packageName);
                refreshWebView();
                
                // The task writes to the "-tmp" file. DownloadCallback copies it to the final name
                // only after the checksum matches.
                DownloadTask task = new DownloadTask(this, downloadFileName, file, url, checksum, new ApplyCallback(),
                        new DownloadCallback(this, file, checksum, packageName));
                // The task receives this activity's intent with FLAG_ACTIVITY_SINGLE_TOP added. If
                // that intent is started while this activity is on top, the existing instance is
                // reused instead of stacking a new one.
                getIntent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                task.setIntent(getIntent());
                task.start();
            }
        }
    }

    /**
     * Either asks to uninstall the old version first and continues in onActivityResult under
     * request 100, or opens the installer directly. WidgetTypeWidget.needsUninstall returns false,
     * so widgets take the direct path.
     */
    final void installPackage(String packageName) {
        if(widgetType.needsUninstall(this, packageName)) {
            confirmUninstallThenInstall(packageName);
        } else {
            widgetType.openInstaller(this, packageName);
        }
    }

    /**
     * Confirming hands off to UninstallConfirmListener, which remembers the package and starts the
     * uninstall; cancelling just closes the dialog.
     */
    private void confirmUninstallThenInstall(final String packageName) {
        DialogUtils.showCancelableDialog(this, getString(R.string.theme_uninstall_old_before_install_title),
                getString(R.string.theme_uninstall_old_before_install_confirm, widgetType.getTitle(this)),
                getString(R.string.theme_uninstall_old_before_install_button), new UninstallConfirmListener(this, packageName),
                new UninstallCancelListener(this, packageName));
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the prefix
     * test. A separator is appended to the base so a sibling folder does not match: with base
     * /sd/widget/download, the path /sd/widget/download2/x fails. An empty name resolves to the
     * folder itself and fails too. Any I/O error counts as outside.
     */
    private boolean isInDownloadDir(String packageName) {
        try {
            String base = new File(widgetType.downloadDir).getCanonicalPath();
            String path = widgetType.getDownloadFile(packageName).getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * File name handed to the DownloadTask: the URL-decoded name query parameter when present,
     * otherwise a name guessed from the url. For example, my%20widget.apk, or my+widget.apk,
     * becomes my widget.apk. UTF-8 is a charset every Java platform must support, so the
     * RuntimeException branch is not expected to run.
     */
    private static String resolveFileName(String url) {
        String name = LauncherUtils.getUrlQueryParam(url, "name");
        String fileName;
        if(name == null) {
            fileName = URLUtil.guessFileName(url, null, null);
        } else {
            try {
                fileName = URLDecoder.decode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return fileName;
    }

    /**
     * Asks the page to refresh its state through webview_update().
     * Does NOT reload the page, so that the back history remains the same.
     */
    final void refreshWebView() {
        if(webView == null) {
            return;
        }
        
        webView.loadUrl("javascript:if(webview_update && webview_update instanceof Function) webview_update()");
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back first walks the WebView history and tells the page through its onBackPressed
        // function. Only with no history left does it close the activity; other keys get the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            webView.loadUrl("javascript:if(onBackPressed && onBackPressed instanceof Function) onBackPressed();");
        } else if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        
        return handled;
    }
    
    /**
     * WebView client to handle download and apply.
     */
    class ThemeWebViewClient extends WebViewClient {
        /** repeated loads of this url are handled at most once per 500 ms */
        private final String blankUrl = "";
        
        /**
         * Time in milliseconds of the last download link passed to handleUrl.
         */
        private long lastNavigationTime = 0l;
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is taken over by returning true. Download links go to handleUrl.
            // Links on the catalogue's host become the new url and load through loadPage, so the
            // spinner, error reset and timeout apply. Links to any other host are dropped.
            if(isDownloadUrl(url)) {
                if(!blankUrl.equals(url) || (new Date()).getTime() - lastNavigationTime > 500) {
                    lastNavigationTime = (new Date()).getTime();
                    handleUrl(url);
                }
            } else if(ServerConfig.isOnHostOf(url, widgetType.url)) {
                OnlineWidget.this.url = url;
                loadPage();
            }
            
            return true;
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error shows the service-unavailable message.
            errorMessage.showServiceUnavailable();
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // receive html content from javascript
            if(webView != null) {
                // Sends the whole document back through the bridge, so processContent can follow a
                // go redirect.
                webView.loadUrl("javascript:window.webview.processContent(document.getElementsByTagName('html')[0].innerHTML);");
            }
        }
        
        /**
         * @return true if the file name ends with ".zip" or ".apk".
         */
        private boolean isDownloadUrl(String url) {
            boolean result = false;

            // The extension comes from the name guessFileName derives from the url and is compared
            // ignoring case, so a name like file.APK counts as a download.
            String fileName = URLUtil.guessFileName(url, null, null);
            if (!TextUtils.isEmpty(fileName)) {
                String ext = FileNameUtils.getFileExtension(fileName);
                if (!TextUtils.isEmpty(ext)) {
                    result = "apk".equalsIgnoreCase(ext) || "zip".equalsIgnoreCase(ext);
                }
            }

            return result;
        }
    }

    /**
     * Javascript interface for WebView, exposed to the page as "webview".
     */
    class WebViewJavascriptInterface {
        /** timestamp of last apply request, prevent user from clicking apply repeatedly */
        private long lastApplyTime = 0l;
        
        /** timestamp of last install request, prevent user from clicking install repeatedly */
        private long lastInstallTime = 0l;
        
        /**
         * Apply package.
         * 
         * @param packageName
         */
        public void apply(String packageName) {
            // Calls within 500 ms of the last accepted one are ignored. timeoutHandler is passed
            // so activate can report to MessageHandler, which handles the apply messages 2, 3 and
            // 10.
            if((new Date()).getTime() - lastApplyTime > 500) {
                lastApplyTime = (new Date()).getTime();
                widgetType.activate(OnlineWidget.this, packageName, timeoutHandler);
            }
        }
        
        /**
         * Clear history of the WebView.
         */
        public void clearHistory() {
            // Bridge methods are called off the UI thread, so work on the view is posted with
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                public void run() {
                    if(webView != null) {
                        webView.clearHistory();
                    }
                }
            });
        }
        
        /**
         * Clear web cache, so image changes on web page will be applied immediately.
         */
        public void clearCache() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if(webView != null) {
                        webView.clearCache(true);
                    }
                }
            });
        }
        
        /**
         * Clear all cookies.
         */
        public void clearCookie() {
            CookieManager.getInstance().removeAllCookie();
        }

        /**
         * Install a downloaded package.
         * 
         * @param packageName name of package
         */
        public void install(String packageName) {
            // Uses the same 500 ms debounce as apply. The installer opens only for a name inside
            // downloadDir whose file exists and is not empty.
            if((new Date()).getTime() - lastInstallTime > 500) {
                lastInstallTime = (new Date()).getTime();
                if(packageName != null && isInDownloadDir(packageName) && widgetType.isDownloaded(packageName)) {
                    widgetType.openInstaller(OnlineWidget.this, packageName);
                }
            }
        }
        
        /**
         * Passes the package name given in the launching intent to a javascript callback.
         * 
         * @param callback name of callback javascript function
         */
        public void getExtraPackageName(String callback) {
            String result = "";
            // get package name
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                result = extras.getString("EXTRA_PACKAGENAME");
            }
            
            // callback of javascript
            if(webView != null) {
                try {
                    webView.loadUrl("javascript:" + callback + "('" + result + "')");
                } catch(Throwable ex) {}
            }
        }
        
        /**
         * Passes status of packages, formatted as json, to a javascript callback.
         * 
         * @param packageNames (packagename,versioncode)*
         * @param callback name of callback javascript function
         */
        public void getStatus(String[] packageNames, String callback) {
            Map<String, String> map = new HashMap<String, String>();
            if(packageNames != null) {
                for(String packageName : packageNames) {
                    if(packageName == null || packageName.length() == 0) {
                        continue;
                    }
                    
                    int version = 0;
                    
                    // Each entry is either a bare name or name,versionCode. For example,
                    // "com.a,12" gives package com.a and version 12. A missing or non-digit
                    // version such as " 12" leaves 0, which skips the UPDATE check.
                    if(packageName.indexOf(',') >= 0) {
                        String[] values = packageName.split(",");
                        packageName = values[0].trim();
                        if(values.length > 1 && TextUtils.isDigitsOnly(values[1])) {
                            version = Integer.valueOf(values[1]);
                        }
                    }
                    
                    // Status order is DOWNLOADING first. An installed package is UPDATE when a
                    // version was given and the installed one is older, otherwise USING or
                    // INSTALLED. A package that is not installed is DOWNLOADED if its file exists,
                    // otherwise ONLINE.
                    String status = loadingPackages.contains(packageName) ? "DOWNLOADING"
                            : widgetType.isInstalled(OnlineWidget.this, packageName) ? (version > 0 && widgetType.isOutdated(
                                    OnlineWidget.this, packageName, version)) ? "UPDATE" : (widgetType.isInUse(
                                    OnlineWidget.this, packageName) ? "USING" : "INSTALLED")
                                    : widgetType.isDownloaded(packageName) ? "DOWNLOADED" : "ONLINE";
                    // A name listed twice keeps the status computed last.
                    map.put(packageName, status);
                }
            }
            
            // callback of javascript
            if(webView != null) {
                try {
                    // The call is built here on the bridge thread, e.g.
                    // callback({"com.a":"INSTALLED"}), then posted to the view so loadUrl runs on
                    // the UI thread.
                    final String js = new StringBuilder(256).append("javascript:").append(callback).append("(")
                            .append(new JSONObject(map).toString()).append(")").toString();
                    webView.post(new Runnable() {
                        public void run() {
                            if(webView != null) {
                                webView.loadUrl(js);
                            }
                        }
                    });
                } catch(Throwable ex) {}
            }
        }
        
        /**
         * Process loaded content to redirect to the go location specified by &lt;go&gt;.
         * 
         * @param content page content
         */
        public void processContent(String content) {
            String url = retrieveGoHref(content);
            // Only a go target on the catalogue's host is followed. The history is cleared and the
            // current page hidden, then message 4 makes MessageHandler call loadPage with the new
            // url.
            if(url != null && ServerConfig.isOnHostOf(url, widgetType.url)) {
                OnlineWidget.this.url = url;
                runOnUiThread(new Runnable() {
                    public void run() {
                        if(webView != null) {
                            webView.clearHistory();
                            webView.loadUrl("javascript:document.getElementsByTagName('html')[0].style.display='none'");
                        }
                    }
                });
                timeoutHandler.sendEmptyMessage(4);
            }
        }
        
        private String retrieveGoHref(String html) {
            String result = null;
            
            // Non-null text is searched only when it contains !DOCTYPE wml. The result stays null
            // when no go element matches.
            if(html != null && html.contains("!DOCTYPE wml") || html == null) {
                Matcher matcher = goHrefPattern.matcher(html);
                if(matcher.find()) {
                    result = matcher.group(1);
                }
            }
            
            return result;
        }
        
        /**
         * Set device information to server side as json format.
         * 
         * @param callback name of callback javascript function
         */
        public void setDeviceInfo(String callback) {
            if(webView != null) {
                Map<String, String> map = new HashMap<String, String>();
                // The callback receives a single-key object such as {"imei":...}, filled from
                // HardwareInfo.getDeviceId.
                map.put("imei", HardwareInfo.getDeviceId(OnlineWidget.this));
                
                // callback of javascript
                if(webView != null) {
                    webView.loadUrl("javascript: " + callback + "(" + new JSONObject(map).toString() + ")");
                }
            }
        }
        
        /**
         * get clientVersion.
         * 
         * @return client version.
         */
        public int getClientVersion() {
            return 2;
        }
        
        
        /**
         * Show message popup.
         * 
         * @param message message
         */
        public void showMessage(String message) {
            DialogUtils.showMessage(OnlineWidget.this, message);
        }
    }

    /**
     * Type of widget. The actual functionality of installing and activating
     * is implemented as subclass of this class.
     */
    abstract static class WidgetType implements Serializable {
        private static final long serialVersionUID = 1L;

        /** type of widget */
        public static final WidgetType WIDGET = new WidgetTypeWidget();

        /**
         * Catalogue address, built as the base address, a slash and the path.
         */
        public final String url;
        
        /**
         * Folder holding downloads, one file per package name, as getDownloadFile builds them.
         */
        public final String downloadDir;
        
        public final int titleResId;
        
        WidgetType(String urlpath, String path, String downloaddir, int titleresid) {
            url = urlpath + "/" + path;
            downloadDir = downloaddir;
            titleResId = titleresid;
        }

        /**
         * A zero-length file counts as not downloaded.
         */
        public boolean isDownloaded(String packageName) {
            File file = getDownloadFile(packageName);
            return file.exists() && file.length() > 0;
        }
        
        /** @return title of this type. */
        public String getTitle(Context context) {
            return context.getString(titleResId);
        }

        /** @return download file. */
        public File getDownloadFile(String packageName) {
            return new File(downloadDir, packageName);
        }
        
        /** @return activating title. */
        public String getApplyingTitle(Context context)  {
            // The resource name is built from toString() in lower case and resolved by name at run
            // time. An unknown name yields id 0, for which getString throws; MessageHandler
            // catches that when it shows the applying dialog.
            String key = "theme_applying_" + toString().toLowerCase() + "_title";
            return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
        }
        
        /** @return activating message. */
        public String getApplyingMessage(Context context) {
            String key = "theme_applying_" + toString().toLowerCase() + "_message";
            return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
        }
        
        /** @return download failed title */
        public abstract int getDownloadFailedTitle();
        
        /** @return download failed message */
        public abstract int getDownloadFailedMessage();

        /** @return true if the package is in use. */
        public abstract boolean isInUse(Context context, String packageName);
        
        /** @return true if the package is installed. */
        public abstract boolean isInstalled(Context context, String packageName);

        /** @return true if the package is installed and the version is older than online version. */
        public abstract boolean isOutdated(Context context, String packageName, int versionCode);
        
        /** @return true if the old version needs to be uninstalled before installation of the new one. */
        public abstract boolean needsUninstall(Context context, String packageName);
        
        /**
         * Open package installer.
         */
        public abstract void openInstaller(Activity activity, String packageName);

        /**
         * Activate package.
         */
        public abstract void activate(Context context, String packageName, Handler handler);
        
    }
     
    /**
     * @return the widget type shown by this activity.
     */
    private WidgetType getWidgetType() {
        // Every instance uses the shared WIDGET type.
        return WidgetType.WIDGET;
    }

    public static class WidgetTypeWidget extends WidgetType {
        private static final long serialVersionUID = 1L;
        
        /**
         * Computed once when the class loads: the widget storage folder plus download/ with a
         * trailing slash.
         */
        private static final String downloadPath = StoragePaths.getDirectoryPath("widget")+"/download/"; 
        
        public WidgetTypeWidget() {
            super(
                    "https://widgets.example", //
                    "launcher/widget/list?pkg=com.qihoo360.ilauncher", //
                    downloadPath,//
                    R.string.online_resource_widget_qihoo); //
        }

        /**
         * Launches the APK installer for the downloaded file, passing 1, the request code
         * onActivityResult refreshes on.
         */
        public void openInstaller(Activity activity, String packageName) {
            toPackageName(packageName);
            File downloadFile = getDownloadFile(packageName);
            ApkInstaller.installApk(activity, downloadFile, 1);
        }

        public boolean isInstalled(Context context, String packageName) {
            // Installed-state and version checks use the name before the first underscore, e.g.
            // com.a_2 checks com.a, while the download file keeps the full name.
            return ApkInstaller.isPackageInstalled(context, toPackageName(packageName));
        }
        
        /**
         * Widgets never report USING, have nothing to activate and need no uninstall step.
         */
        public boolean isInUse(Context context, String packageName) {
            return false;
        }

        public void activate(Context context, String packageName, Handler handler) {
        }

        @Override
        public int getDownloadFailedTitle() {
            return R.string.online_resource_widget_qihoo_downloadfailed_title;
        }
        
        @Override
        public int getDownloadFailedMessage() {
            return R.string.online_resource_widget_qihoo_downloadfailed_message;
        }

        public boolean isOutdated(Context context, String packageName, int versionCode) {
            // Outdated when the installed versionCode is below the one the page supplies.
            return ApkInstaller.getVersionCode(context, toPackageName(packageName)) < versionCode;
        }
        
        public boolean needsUninstall(Context context, String packageName) {
            return false;
        }
        
        @Override
        public boolean isDownloaded(String packageName) {
            File file = getDownloadFile(packageName);
            return file.exists() && file.length() > 0;
        }

        private String toPackageName(String packageName) {
            // Splits on underscores and keeps the first piece, trimmed; names without an
            // underscore pass through unchanged.
            return packageName.indexOf('_') >= 0 ? packageName.split("_")[0].trim() : packageName;
        }
    }
    
    /**
     * show display error message.
     */
    static class ErrorMessage {
        private final View errorView;

        private final TextView errorText;
        
        final OnlineWidget widget;
        
        /**
         * @param onlineWidget widget.
         */
        ErrorMessage(OnlineWidget onlineWidget) {
            widget = onlineWidget;
            // Views are looked up in the activity layout, so this must be built after
            // setContentView, as onCreate does.
            errorView = widget.findViewById(R.id.widget_online_error);
            errorText = (TextView) widget.findViewById(R.id.widget_online_error_message);
            ((Button) widget.findViewById(R.id.widget_online_error_refresh)).setOnClickListener(//
                    new RetryClickListener(this, widget));
        }

        /**
         * Only the error panel changes here; callers hide or show the WebView themselves.
         */
        void showNoConnection() {
            errorView.setVisibility(View.VISIBLE);
            errorText.setText(R.string.theme_error_noconnection);
        }

        void showServiceUnavailable() {
            errorView.setVisibility(View.VISIBLE);
            errorText.setText(R.string.theme_error_serviceunavailable);
        }

        void hideError() {
            errorView.setVisibility(View.GONE);
        }
    }
}
