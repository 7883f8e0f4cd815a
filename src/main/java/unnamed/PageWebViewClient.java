package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the web view that shows the page instead of handing them to a browser.
 */
public class PageWebViewClient extends WebViewClient {
    final WebView webView;

    public PageWebViewClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webView.loadUrl(url);
        return true;
    }
}
