/*
 * Routes each URL the WebView starts to load, each resource it fetches and each page start through
 * ForgetPassword.finishOnLoginUrl, and skips the default handling whenever that call returns true.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.ilauncher.support.account.view.ForgetPassword;

public class ForgetPasswordWebViewClient extends WebViewClient {
    final ForgetPassword page;

    public ForgetPasswordWebViewClient(ForgetPassword page){
        this.page = page;
    }
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells WebView the app has taken the URL, so WebView does not load it.
        return ForgetPassword.finishOnLoginUrl(page, url) ? true : super.shouldOverrideUrlLoading(view, url);
    }

    public void onLoadResource(WebView view, String url) {
        if (!ForgetPassword.finishOnLoginUrl(page, url)) {
            super.onLoadResource(view, url);
        }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!ForgetPassword.finishOnLoginUrl(page, url)) {
            super.onPageStarted(view, url, favicon);
        }
    }
}
