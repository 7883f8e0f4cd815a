/*
 * Hosts the password-reset web page in a full-screen WebView and closes itself with a success
 * toast once navigation reaches the login URL. onCreate builds and configures the WebView and
 * attaches chrome and page clients that each receive this activity. The static finishOnLoginUrl
 * exposes the private URL check to other classes.
 */
package com.qihoo360.ilauncher.support.account.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.qihoo360.ilauncher.R;

import unnamed.DeviceUtil;
import unnamed.DialogUtils;
import unnamed.ForgetPasswordChromeClient;
import unnamed.ForgetPasswordWebViewClient;
import unnamed.ServerConfig;

public class ForgetPassword extends Activity {

    /**
     * Returns true only after the toast has been shown and the activity is finishing; false leaves
     * the page as it is.
     */
    public static boolean finishOnLoginUrl(ForgetPassword activity, String url) {
        return activity.checkLoginUrl(url);
    }

    // Once the page leads back to the login page, the password has been reset
    private boolean checkLoginUrl(String str) {
        // This is a substring match, so any URL containing the login address counts, including one
        // with a query string.
        if (str.contains(ServerConfig.url("https://account.example/login"))) {
            DialogUtils.showToastWithDuration(this, R.string.find_password_success, Toast.LENGTH_LONG);
            finish();
            return true;
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress feature has to be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_PROGRESS);

        WebView webview = new WebView(this);
        setContentView(webview);

        WebSettings session = webview.getSettings();
        session.setJavaScriptEnabled(true);
        session.setBuiltInZoomControls(true);
        // Hides the on-screen zoom buttons where supported, while pinch zoom stays enabled.
        if (DeviceUtil.supportsDisplayZoomControls()) {
            session.setDisplayZoomControls(false);
        }

        webview.setWebChromeClient(new ForgetPasswordChromeClient(this));
        webview.setWebViewClient(new ForgetPasswordWebViewClient(this));
        webview.loadUrl(ServerConfig.url("https://account.example/findpwd/"));
    }
}
