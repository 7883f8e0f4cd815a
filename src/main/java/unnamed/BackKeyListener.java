/*
 * Key listener for the pay confirmation dialog: it consumes the search key and returns false for
 * every other key, including back, so those get default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.qihoo360.ilauncher.payment.PayConfirmActivity;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    final PayConfirmActivity activity;

    public BackKeyListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_SEARCH:
            return true;
        }
        return false;
    }
}
