/*
 * After every page load, runs a script that sets the page's body text color to black. The script
 * goes to the activity's own WebView, fetched through PayLicenceActivity.getWebView, not to the
 * view passed in.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.ilauncher.payment.PayLicenceActivity;

public class PayLicenceWebViewClient extends WebViewClient {

    final PayLicenceActivity activity;

    public PayLicenceWebViewClient(PayLicenceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        PayLicenceActivity.getWebView(activity).loadUrl("javascript:document.body.style.color='black';");
    }
    
}
