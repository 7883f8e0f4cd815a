/*
 * Runs ThemeApplyManager.requestPayUrl off the UI thread, with notify true so replies wait out the
 * dialog's minimum display time.
 */
package unnamed;

class PaymentRunnable implements Runnable {

    final ThemeApplyManager payment;

    PaymentRunnable(ThemeApplyManager payment) {
        this.payment = payment;
    }

    @Override
    public void run() {
        payment.requestPayUrl(payment.context, payment.handler, true);
    }

}
