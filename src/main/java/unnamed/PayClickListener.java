/*
 * Handles the pay button. Once a pay URL result has arrived, it opens the pay activity with the
 * URL, or shows the stored result message if the URL is null. Before that, it shows progress and
 * marks payment in progress, so PayConfirmHandler launches payment when the URL arrives.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.payment.PayConfirmActivity;

public class PayClickListener implements View.OnClickListener {
    final PayConfirmActivity activity;

    public PayClickListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PayConfirmActivity.isUrlPending(activity)) {
            if (PayConfirmActivity.getUrl(activity) == null) {
                PayConfirmActivity.showToastMessage(activity,
                        PayConfirmActivity.getPayResult(activity));
                return;
            }
            PayConfirmActivity.launchPayActivity(activity,
                    PayConfirmActivity.getUrl(activity));
        } else {
            PayConfirmActivity.showProgress(activity);
            PayConfirmActivity.setPayInProgress(activity, true);
        }
    }
}
