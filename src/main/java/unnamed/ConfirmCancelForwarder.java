/*
 * Turns a dialog cancel into a click, so that cancelling calls the wrapped click listener, if one
 * is set, with which set to 0.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmCancelForwarder implements DialogInterface.OnCancelListener {
    final DialogInterface.OnClickListener listener;

    ConfirmCancelForwarder(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface di) {
        if (listener != null) {
            listener.onClick(di, 0);
        }
    }
}
