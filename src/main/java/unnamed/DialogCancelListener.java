/*
 * Dialog cancel callback that forwards the cancel to the given Handler as an empty message with
 * code -100.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final Handler handler;

    DialogCancelListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        handler.sendEmptyMessage(-100);
    }
}
