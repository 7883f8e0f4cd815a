/*
 * Routes links tapped in the welcome web view. Paths starting with "/" go through
 * WelcomeActivity.fetchUrl, and any other URL opens in an external ACTION_VIEW activity. Returning
 * true keeps the web view from loading the URL itself. When a page finishes loading,
 * WelcomeActivity.openWebPage is called.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.ilauncher.support.WelcomeActivity;

public class WelcomeWebViewClient extends WebViewClient {

    final WelcomeActivity activity;

    private WelcomeWebViewClient(WelcomeActivity activity2) {
        super();
        this.activity = activity2;
    }

    /**
     * The handler argument is not stored.
     */
    public WelcomeWebViewClient(WelcomeActivity activity2, WelcomeHandler handler) {
        this(activity2);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("/")) {
            WelcomeActivity.fetchUrl(activity, url);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WelcomeActivity.openWebPage(activity);
    }

}
