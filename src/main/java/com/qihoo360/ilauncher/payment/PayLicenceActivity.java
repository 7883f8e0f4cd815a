/*
 * Shows the payment user agreement in a WebView added to the layout's root view. The page address
 * comes from the "pay_licence_url" extra; without it, the WebView stays empty and unconfigured.
 * onDestroy detaches and destroys the WebView.
 */
package com.qihoo360.ilauncher.payment;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.qihoo360.launcher.activity.AbsThemeActivity;

import unnamed.ResourceIds;
import unnamed.LayoutIds2;
import unnamed.PayLicenceWebViewClient;

/**
 * 用户协议界面
 */
public class PayLicenceActivity extends AbsThemeActivity {
	private RelativeLayout rootLayout = null;
	private WebView webView = null;

	@Override
	protected int getLayoutResId() {
		return LayoutIds2.pay_licence_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		rootLayout = (RelativeLayout) findViewById(ResourceIds.pay_licence_root);
		rootLayout.addView(webView);

		Intent intent = getIntent();
		String url = intent.getStringExtra("pay_licence_url");
		// The custom client and JavaScript are set only when a URL exists, and before loadUrl so
		// that the client sees this load.
		if (url != null) {
			webView.setWebViewClient(new PayLicenceWebViewClient(this));
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true); // 支持JS
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is removed from rootLayout before destroy(), so the hierarchy never holds a
		// destroyed WebView.
		if (webView != null) {
			rootLayout.removeView(webView);
			webView.removeAllViews();
			webView.clearHistory();
			webView.destroy();
			webView = null;
		}
	}
	
	public static WebView getWebView(PayLicenceActivity self) {
		return self.webView;
	}
}
