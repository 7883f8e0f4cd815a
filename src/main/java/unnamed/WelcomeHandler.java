/*
 * Applies results to WelcomeActivity on the thread whose looper it was created on. Message 1
 * carries optional page text in the "data" extra. The text is URL-encoded and loaded into the
 * activity's web view as UTF-8 HTML, and then the loading dialog is hidden. Message 2 sets the
 * title text from msg.obj, which must be a String.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.qihoo360.ilauncher.support.WelcomeActivity;

import java.net.URLEncoder;

public class WelcomeHandler extends Handler {

    final WelcomeActivity activity;

    public WelcomeHandler(WelcomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
        case 1:
            String data = null;
            if (msg.getData() != null && msg.getData().getString("data") != null)
                data = msg.getData().getString("data");
            if (data != null) {
                try {
                    data = URLEncoder.encode(data, "utf-8");
                    // URLEncoder turns spaces into '+', which would otherwise reach the web view
                    // as literal plus signs, so they are changed back to spaces.
                    data = data.replaceAll("\\+", " ");
                    WebView webView = WelcomeActivity.getWebView(activity);
                    webView.loadData(data, "text/html;charset=utf-8", "utf-8");
                } catch (Exception e) {
                }
            }
            // The dialog is hidden even when there is no data or loading the page fails.
            try {
                Dialog dialog = WelcomeActivity.getLoadingDialog(activity);
                dialog.hide();
            } catch (Exception e) {
            }
            break;
        case 2:
            if (WelcomeActivity.getTitleText(activity) != null)
                WelcomeActivity.getTitleText(activity).setText((String) msg.obj);
            break;
        }
    }

}
