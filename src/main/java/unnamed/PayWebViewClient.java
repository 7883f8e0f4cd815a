/*
 * Keeps every navigation inside the payment WebView: each requested URL is loaded into the same
 * view, and returning true stops the platform from opening it elsewhere.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.ilauncher.payment.PayActivity;

public class PayWebViewClient extends WebViewClient {
    final PayActivity activity;
    public PayWebViewClient(PayActivity paramPayActivity)
    {
        this.activity = paramPayActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str)
    {
        webView.loadUrl(str);
        return true;
    }
}
