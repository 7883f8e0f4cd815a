/*
 * Asks the activity's pay manager for the pay URL and passes the activity's result handler, so the
 * answer arrives as a message on that handler.
 */
package unnamed;

import com.qihoo360.ilauncher.payment.PayConfirmActivity;

public class PaymentInitTask implements Runnable {
    final PayConfirmActivity activity;

    public PaymentInitTask(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PayConfirmActivity.getPayManager(activity).requestPayUrl(
                activity.getApplicationContext(),
                PayConfirmActivity.getResultHandler(activity), false);
    }
}
