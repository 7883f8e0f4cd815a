/*
 * Forwards page-load progress to the page scaled by 100: WebView reports 0 to 100, so 45 becomes
 * 4500 and a finished load becomes 10000.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo360.ilauncher.support.account.view.ForgetPassword;

public class ForgetPasswordChromeClient extends WebChromeClient {
    final ForgetPassword page;

    public ForgetPasswordChromeClient(ForgetPassword page){
        this.page = page;
    }
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        page.setProgress(100 * newProgress);
    }

}
