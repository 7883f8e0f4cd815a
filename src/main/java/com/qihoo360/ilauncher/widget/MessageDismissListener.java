/*
 * Closes the download-failed alert that MessageHandler shows when its OK button is pressed.
 */
package com.qihoo360.ilauncher.widget;

import android.content.DialogInterface;

class MessageDismissListener implements DialogInterface.OnClickListener {
    final MessageHandler messageHandler;

    MessageDismissListener(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
