/*
 * Carries the payment outcome string back to whoever started the payment activity. Both methods
 * mark the payment finished, store the result and set result code 3 with a PayResult extra.
 * payComplete also closes the activity, while onPaymentFinish leaves it open.
 */
package unnamed;

import android.content.Intent;

import com.qihoo360.ilauncher.payment.PayActivity;

public class PayResultBridge {
    final PayActivity activity;
    private PayResultBridge(PayActivity paramPayActivity)
    {
        this.activity = paramPayActivity;
    }

    /**
     * The client argument is not stored; it only selects this public constructor.
     */
    public PayResultBridge(PayActivity paramPayActivity, PayWebViewClient client)
    {
        this(paramPayActivity);
    }

    public void onPaymentFinish(String result)
    {
        PayActivity.setPaymentFinished(this.activity, true);
        PayActivity.setPayResult(this.activity, result);
        Intent localIntent = new Intent();
        // The extra is read back from the activity rather than taken from the argument, so it
        // carries whatever setPayResult stored.
        localIntent.putExtra("PayResult", PayActivity.getPayResult(this.activity));
        this.activity.setResult(3, localIntent);
    }

    public void payComplete(String result)
    {
        PayActivity.setPaymentFinished(this.activity, true);
        PayActivity.setPayResult(this.activity, result);
        Intent localIntent = new Intent();
        localIntent.putExtra("PayResult", PayActivity.getPayResult(this.activity));
        this.activity.setResult(3, localIntent);
        this.activity.finish();
    }
}
