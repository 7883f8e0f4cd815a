/*
 * Shows the activity's loading spinner on message 0 and hides it on message 1, running on the
 * handler's thread. Any exception thrown by show or hide is ignored.
 */
package com.qihoo360.ilauncher.widget;

import android.os.Handler;
import android.os.Message;

class ProgressDialogHandler extends Handler {
    final OnlineWidget widget;

    ProgressDialogHandler(OnlineWidget onlineWidget) {
        widget = onlineWidget;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            try {
                widget.progressDialog.show();
            } catch (Exception ex) {
            }
            break;
        case 1:
            try {
                widget.progressDialog.hide();
            } catch (Exception ex) {
            }
            break;
        }
    }
}
