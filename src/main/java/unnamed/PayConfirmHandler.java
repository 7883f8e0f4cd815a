/*
 * Receives the results of the pay URL request and the theme price lookup on the handler's thread
 * and updates PayConfirmActivity. Both URL outcomes set the pending flag that PayClickListener
 * checks, so a click after either result is handled immediately.
 */
package unnamed;

import com.qihoo360.ilauncher.R;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.qihoo360.ilauncher.payment.PayConfirmActivity;

public class PayConfirmHandler extends Handler {
    final PayConfirmActivity activity;

    public PayConfirmHandler(PayConfirmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // The URL arrived and is stored. If the user already clicked pay, the progress is
        // dismissed and payment is launched straight away.
        case -65534: {
            PayConfirmActivity.setUrlPending(activity, true);
            final String query = (String) msg.obj;
            PayConfirmActivity.setUrl(activity, query);
            if (PayConfirmActivity.isPayInProgress(activity)) {
                PayConfirmActivity.dismissProgress(activity);
                PayConfirmActivity.launchPayActivity(activity,
                        PayConfirmActivity.getUrl(activity));
            }
            break;
        }

        // The request failed and no URL is stored. The network error text becomes the pay result
        // and is shown as a toast, whatever arg1 holds.
        case -65532: {
            PayConfirmActivity.setUrlPending(activity, true);
            if (PayConfirmActivity.isPayInProgress(activity)) {
                PayConfirmActivity.dismissProgress(activity);
            }
            if (msg.arg1 == 2) {
                PayConfirmActivity.setPayResult(activity,
                        activity.getString(R.string.error_no_network));
            } else {
                PayConfirmActivity.setPayResult(activity,
                        activity.getString(R.string.error_no_network));
            }
            PayConfirmActivity.showToastMessage(activity,
                    PayConfirmActivity.getPayResult(activity));
            break;
        }

        // A price message, as sent by ThemePriceFetcher: obj is the price string. It is saved on
        // the theme item through setDownloadUrl and formatted into the bill sum text.
        case 1:
            final String price = (String) msg.obj;
            PayConfirmActivity.getThemeItem(activity).setDownloadUrl(price);
            TextView priceView = (TextView) activity
                    .findViewById(R.id.pay_confirm_theme_billsum);
            String goodsCosttext = activity.getString(R.string.pay_bill_sum);
            priceView.setText(String.format(goodsCosttext, price));
            break;
        }
    }
}
