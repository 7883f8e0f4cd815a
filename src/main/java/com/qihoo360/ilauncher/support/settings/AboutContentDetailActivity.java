/*
 * Shows one About page in a WebView added inside the scroll container, titled from the
 * extra_title_key extra and loading extra_uri_for_webview. Only for the user-experience page does
 * it reveal a checkbox bound to the analytics setting, and each click writes the new state back.
 * onDestroy syncs cookies and destroys the WebView. The static getWebView exposes the WebView to
 * other classes.
 */
package com.qihoo360.ilauncher.support.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.ui.components.NonLeakingWebView;

import unnamed.AboutContentDetailCloseListener;
import unnamed.AboutContentDetailWebViewClient;
import unnamed.LauncherUtils;
import unnamed.AnalyticsLogger;

/**
 * 描述：关于内容界面
 */
public class AboutContentDetailActivity extends Activity implements View.OnClickListener {

    private ViewGroup buttonsContainer;

    private WebView webView;

    private CheckBox joinCheckBox;

    public static WebView getWebView(AboutContentDetailActivity activity) {
        return activity.webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LauncherUtils.applyOrientation(this);
        setContentView(R.layout.settings_about_content_detail_layout);

        TextView title = (TextView) findViewById(R.id.custom_preference_activity_title_textView1);

        Intent intent = getIntent();

        title.setText(intent.getStringExtra("extra_title_key"));

        findViewById(R.id.custom_preference_activity_title_imageView1).setOnClickListener(
                new AboutContentDetailCloseListener(this));

        buttonsContainer = (ViewGroup) findViewById(R.id.buttons);
        joinCheckBox = (CheckBox) findViewById(R.id.join_checkbox);

        webView = new NonLeakingWebView(this);

        ViewGroup scroll = (ViewGroup) findViewById(R.id.scroll);

        scroll.addView(webView);

        String url = getIntent().getStringExtra("extra_uri_for_webview");

        // With no URL extra, the WebView stays blank and no client is attached.
        if (url != null) {
            webView.setWebViewClient(new AboutContentDetailWebViewClient(this));
            webView.loadUrl(url);
        }

        // Substring match on the user-experience asset. Other pages leave the buttons container at
        // its layout-defined visibility.
        if (url != null && url.contains("file:///android_asset/html/user_experience_improvement_plan.html")) {
            joinCheckBox.setOnClickListener(this);
            // The checkbox starts from the stored analytics state, so a click toggles from the
            // real value.
            joinCheckBox.setChecked(AnalyticsLogger.isStatEnabled(this));
            buttonsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cookies are flushed before the WebView is destroyed. The field is then nulled, so
        // getWebView returns null afterwards.
        CookieSyncManager.getInstance().sync();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onClick(View v) {
        if (v == joinCheckBox) {
            AnalyticsLogger.setStatEnabled(this, joinCheckBox.isChecked());
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
