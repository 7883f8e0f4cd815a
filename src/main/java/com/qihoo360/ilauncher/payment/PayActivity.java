/*
 * Hosts the payment web page. It reads a URL and a user from the launching intent, creates a
 * WebView with JavaScript and a bridge object named "paywebview", and sets the user's Q and T
 * values as cookies for that URL before loading. If the cookie cannot be read back yet, it posts
 * message 0 to pollHandler after 100 ms instead of loading; that handler is built from this
 * activity and reaches its state through the static accessors at the bottom. Pausing cancels a
 * queued poll and resuming reposts it. The back key steps through web history until
 * paymentFinished is set.
 */
package com.qihoo360.ilauncher.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import unnamed.ResourceIds;
import unnamed.LayoutIds2;
import unnamed.PayWebViewClient;
import unnamed.PayHandler;
import unnamed.PayResultBridge;
import unnamed.UserInfo;

/**
 * 支付中间窗口
 */
public class PayActivity extends Activity {
	private WebView webView = null;
	private String url = null;
	/**
	 * Set when onPause removed a queued poll, so that onResume can restart it.
	 */
	private boolean pendingPoll = false;
	/**
	 * Once this is true, Back no longer steps through web history and falls through to the default
	 * handling.
	 */
	private boolean paymentFinished = false;

	private String payResult = null;

	private Handler pollHandler = new PayHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 从Extra取参数，url, Q, T
		Intent intent = getIntent();
		url = intent.getStringExtra("URL");
		// user is dereferenced below without a null check, so the "User" extra is required.
		UserInfo user = intent.getParcelableExtra("User");

		setContentView(LayoutIds2.pay_activity);
		RelativeLayout rl = (RelativeLayout) findViewById(ResourceIds.root_layout);
		webView = new WebView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.MATCH_PARENT,
		    LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		rl.addView(webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 支持JS
		webView.addJavascriptInterface(new PayResultBridge(this, null), "paywebview");
		webView.setWebViewClient(new PayWebViewClient(this));

		// CookieSyncManager must be created before getInstance().sync() is called below.
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager cookie = CookieManager.getInstance();
		cookie.setAcceptCookie(true);

		// 设置 Q、T cookie
		cookie.setCookie(url, "Q=" + user.getQ());
		cookie.setCookie(url, "T=" + user.getT());

		CookieSyncManager.getInstance().sync();

		// If the cookie store does not yet report the new cookies, pollHandler waits 100 ms
		// instead of loading the page without them.
		if (!hasCookie(url)) {
			pollHandler.sendEmptyMessageDelayed(0, 100);
		} else {
			// PayConfirmActivity maps result code 2 to callback code 200, unless a later setResult
			// replaces it.
			setResult(2);
			webView.loadUrl(url);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (pendingPoll) {
			pollHandler.sendEmptyMessageDelayed(0, 100);
			pendingPoll = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null
		    && webView.canGoBack() && !paymentFinished) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Only a queued message 0 counts here; removing it and setting pendingPoll lets onResume
		// repost it with the same 100 ms delay.
		if (pollHandler.hasMessages(0)) {
			pollHandler.removeMessages(0);
			pendingPoll = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The WebView is detached from its parent before destroy(), so the layout keeps no
		// reference to a destroyed view.
		RelativeLayout root = (RelativeLayout) findViewById(ResourceIds.root_layout);
		if (webView != null) {
			root.removeView(webView);
			webView.removeAllViews();
			webView.clearHistory();
			webView.destroy();
			webView = null;
		}
	}

	/**
	 * Any non-null cookie string counts, not specifically the Q or T values.
	 */
	private boolean hasCookie(String url) {
		CookieManager manager = CookieManager.getInstance();
		if (manager.getCookie(url) == null) {
			return false;
		}

		return true;
	}
	
	public static String getUrl(PayActivity self) {
		return self.url;
	}
	
	public static boolean hasCookieFor(PayActivity self, String url) {
		return self.hasCookie(url);
	}
	
	public static boolean setPaymentFinished(PayActivity self, boolean finished) {
		self.paymentFinished = finished;
		return finished;
	}
	
	public static WebView getWebView(PayActivity self) {
		return self.webView;
	}
	
	public static String setPayResult(PayActivity self, String result) {
		self.payResult = result;
		return result;
	}

	public static Handler getPollHandler(PayActivity self) {
		return self.pollHandler;
	}
	
	public static String getPayResult(PayActivity self) {
		return self.payResult;
	}
}
