/*
 * Waits on the looper of the thread that created it until the payment activity has a cookie for
 * its URL, then loads that URL into the activity's WebView.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.payment.PayActivity;

public class PayHandler extends Handler {
    final PayActivity activity;
    public PayHandler(PayActivity activity)
    {
        this.activity = activity;
    }

    // retries every 100 ms until the page can be loaded
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                // Message 0 re-posts itself through the activity's poll handler until the cookie
                // exists, so the loop stops only then. Other message codes are ignored.
                if (PayActivity.hasCookieFor(this.activity, PayActivity.getUrl(this.activity)))
                {
                    PayActivity.getWebView(this.activity).loadUrl(PayActivity.getUrl(this.activity));
                    break;
                }
                PayActivity.getPollHandler(this.activity).sendEmptyMessageDelayed(0, 100L);
                break;
        }
    }
}
