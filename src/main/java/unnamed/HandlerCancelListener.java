/*
 * Dialog cancel callback that passes the cancel to its Handler as an empty message with code -100.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

final class HandlerCancelListener implements DialogInterface.OnCancelListener {
    final Handler handler;

    HandlerCancelListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        handler.sendEmptyMessage(-100);
    }
}
