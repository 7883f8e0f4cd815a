/*
 * Dismisses the uninstall confirmation dialog when it is cancelled. The old package stays
 * installed and pendingPackage is not set, so nothing is installed afterwards.
 */
package com.qihoo360.ilauncher.widget;

import android.content.DialogInterface;

class UninstallCancelListener implements DialogInterface.OnCancelListener {
    final OnlineWidget widget;
    final String packageName;
    
    UninstallCancelListener(OnlineWidget onlineWidget,
            String packageName) {
        this.widget = onlineWidget;
        this.packageName = packageName;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
