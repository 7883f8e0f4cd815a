/*
 * Reads a page's text off the UI thread and posts it to the WelcomeActivity handler as message 1.
 * The URL is reduced to an asset-relative path, read with readAssetText and put in the "data"
 * extra. WelcomeHandler then shows it in the web view.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo360.ilauncher.support.WelcomeActivity;

public class PageLoadThread extends Thread {
    
    final String url;
    final WelcomeActivity activity;
    
    public PageLoadThread(WelcomeActivity activity2, String url) {
        super();
        this.activity = activity2;
        this.url = url;
    }

    @Override
    public void run() {
        String locurl = url;
        if (url.startsWith("file:///android_asset/")) {
            locurl = locurl.substring("file:///android_asset/".length());
        } else if (locurl.startsWith("/")) {
            locurl = locurl.substring("/".length());
        }
        // Nothing is posted to a destroyed activity. Otherwise a message is always sent, without
        // data when the path or text is empty, so the handler still hides its loading dialog.
        if (!WelcomeActivity.wasDestroyed(activity)) {
            Message msg = Message.obtain(WelcomeActivity.getHandler(activity), 1);
            if (!TextUtils.isEmpty(locurl)) {
                String data = activity.readAssetText(locurl);
                if (!TextUtils.isEmpty(data)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", data);
                    msg.setData(bundle);
                }
            }
            msg.sendToTarget();
        }
    }

}
