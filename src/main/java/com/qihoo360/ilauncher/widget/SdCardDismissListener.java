/*
 * Closes the missing-storage alert that handleUrl shows when its OK button is pressed. Nothing
 * else happens, so the download is not retried.
 */
package com.qihoo360.ilauncher.widget;

import android.content.DialogInterface;

class SdCardDismissListener implements DialogInterface.OnClickListener {

    final OnlineWidget widget;

    /**
     * @param onlineWidget
     *            The OnlineWidget activity instance.
     */
    SdCardDismissListener(OnlineWidget onlineWidget) {
        widget = onlineWidget;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
