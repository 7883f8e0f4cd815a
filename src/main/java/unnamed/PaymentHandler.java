/*
 * Handles the outcome of a pay-URL request on ThemeApplyManager's handler. Either way the loading
 * dialog is closed and the stored context is cleared.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class PaymentHandler extends Handler {

    final ThemeApplyManager payment;

    PaymentHandler(ThemeApplyManager payment) {
        this.payment = payment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        // Success: msg.obj holds the pay URL. The confirm screen is opened before the context is
        // cleared, because the launch uses that context.
        case -65534:
            payment.dismissLoading();
            String URL = (String) msg.obj;
            ThemeApplyManager.launchPayActivity(payment, payment.context, payment.theme, payment.user, URL);
            payment.context = null;
            break;

        // Failure or early rejection: arg1 carries the error code (4 for missing arguments, 2 for
        // no response) and obj an optional message, both passed to the callback.
        case -65532:
            payment.dismissLoading();
            payment.context = null;
            if (payment.callback != null) {
                if (msg.obj != null) {
                    payment.callback.onFontChanged(msg.arg1, (String) msg.obj);
                } else {
                    payment.callback.onFontChanged(msg.arg1, null);
                }
            }
            break;

        default:
            break;
        }
    }

}
