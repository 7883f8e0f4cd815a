/*
 * Key listener for the payment loading dialog that consumes the search key. Returning true stops
 * the dialog from reacting to that key; every other key returns false and gets the dialog's
 * default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PaymentKeyListener implements DialogInterface.OnKeyListener {

    final ThemeApplyManager payment;

    PaymentKeyListener(ThemeApplyManager payment) {
        this.payment = payment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_SEARCH:
            handled = true;
            break;
        }
        return handled;
    }
}
