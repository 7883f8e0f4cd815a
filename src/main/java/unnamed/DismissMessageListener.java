/*
 * Dialog button handler that, whatever button was pressed, dismisses the dialog first and then
 * sends the Handler an empty message with code -100.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

final class DismissMessageListener implements DialogInterface.OnClickListener {
    final Handler handler;

    DismissMessageListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.sendEmptyMessage(-100);
    }
}
