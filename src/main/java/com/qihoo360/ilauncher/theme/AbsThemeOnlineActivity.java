/*
 * Base for online theme screens that show web content in a WebView added to the layout container.
 * JavaScript alerts from the page are shown as native dialogs on the host activity. The host is
 * the parent activity when this screen is embedded as a tab, and the screen itself otherwise.
 * buildQueryString collects display, package, version, locale and account values into a
 * URL-encoded query string. It stores the result in a static field shared by all instances, so
 * once a non-empty string is cached, later calls return it without rebuilding.
 */
package com.qihoo360.ilauncher.theme;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.baseactivity.ActivityBase;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.ApkInstaller;
import unnamed.DeviceInfo;
import unnamed.DialogUtils;
import unnamed.AccountPrefs;

public abstract class AbsThemeOnlineActivity extends ActivityBase {

    /**
     * Shared by all instances; an empty string means the query has not been built yet.
     */
    public static String cachedParams = "";

    protected ViewGroup container;

    public WebView webView;

    public Activity hostActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_online_list);
        // getParent returns non-null when this activity is embedded, for example as a tab's
        // content.
        hostActivity = getParent();
        if (hostActivity == null) {
            hostActivity = this;
        }
        container = (ViewGroup)findViewById(R.id.theme_online_list);
        
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    protected void initWebView(){
        // The WebView is built on the host's application context rather than on an activity.
        webView = new WebView(hostActivity.getApplicationContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        container.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createChromeClient());
    }
    
    protected WebViewClient createWebViewClient(){
        // Returns null by default; subclasses override this to supply their own client.
        return null;
    }
    
    protected WebChromeClient createChromeClient(){
        WebChromeClient client = new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                DialogUtils.showMessage(hostActivity, message);
                // Confirming lets the page's alert call return, and returning true tells the
                // WebView that the alert has been handled.
                result.confirm();
                return true;
            }
        };
        
        return client;

    }

    /**
     * synchronized keeps the cache check, the build and the store together when several threads
     * call this.
     */
    public synchronized String buildQueryString() {
        if (cachedParams != null && cachedParams.length() > 0) {
            return cachedParams;
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        String params = "";
        // Any exception stops the remaining puts, but entries already added still go into the
        // string.
        try {
            Locale locale = Locale.getDefault();
            Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            paramsMap.put("dpi", Integer.toString(metrics.densityDpi));
            paramsMap.put("h", Integer.toString(metrics.heightPixels));
            paramsMap.put("w", Integer.toString(metrics.widthPixels));
            paramsMap.put("pkg", "com.qihoo360.ilauncher");
            paramsMap.put("ver", ApkInstaller.getVersionName(this, "com.qihoo360.ilauncher"));
            paramsMap.put("lc", DeviceInfo.getLc(this.getApplication()));
            paramsMap.put("lang", locale.getLanguage() + "_" + locale.getCountry());
            paramsMap.put("token", AccountPrefs.getInstance(this).getToken());
        } catch (Exception e) {
        }

        Set<String> keySet = paramsMap.keySet();
        // HashMap iteration order is unspecified, so the order of the parameters is not fixed.
        for (String key : keySet) {
            String value = paramsMap.get(key);
            Log.d("Launcher.Theme.fragment.AbsThemeOnlineActivity", "key : " + key);
            // Keep the token out of the log.
            Log.d("Launcher.Theme.fragment.AbsThemeOnlineActivity", "value : " + ("token".equals(key) ? "***" : value));
            // Null or empty values are left out entirely, for example a missing token.
            if (value != null && value.length() > 0) {
                // Adds an ampersand before every pair except the first, giving strings such as
                // "dpi=320&w=720".
                params += (params.equals("") ? "" : "&");
                params += key + "=" + URLEncoder.encode(value);
            }
        }
        // A partial result is cached as well; an empty result is not reused, because the check
        // above requires a non-empty string.
        cachedParams = params;
        return params;
    }

}
