/*
 * WebView client that, once each page finishes loading, runs a JavaScript snippet to set the page
 * body's text colour to black in the detail activity's web view.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.ilauncher.support.settings.AboutContentDetailActivity;

public class AboutContentDetailWebViewClient extends WebViewClient {

    final AboutContentDetailActivity activity;

    public AboutContentDetailWebViewClient(AboutContentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AboutContentDetailActivity.getWebView(activity).loadUrl("javascript:document.body.style.color='black';");
    }
}
