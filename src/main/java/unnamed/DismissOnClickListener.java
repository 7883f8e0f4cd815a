/*
 * Wraps a click listener so that the dialog is closed after every button press. The wrapped
 * listener, if any, runs first with the same dialog and button.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    final DialogInterface.OnClickListener listener;

    DismissOnClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        dialog.dismiss();
    }
}
