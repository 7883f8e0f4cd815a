/*
 * Finishes the OnlineWidget activity when a dialog it is attached to is cancelled, such as the
 * loading spinner.
 */
package com.qihoo360.ilauncher.widget;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {

    final OnlineWidget widget;

    CancelFinishListener(OnlineWidget onlineWidget) {
        widget = onlineWidget;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        widget.finish();
    }
}
