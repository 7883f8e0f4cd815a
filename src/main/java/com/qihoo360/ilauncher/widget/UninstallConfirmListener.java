/*
 * On confirm, stores the package in pendingPackage and starts uninstalling the old one with
 * request code 100. onActivityResult then opens the installer for the new file.
 */
package com.qihoo360.ilauncher.widget;

import android.content.DialogInterface;

import unnamed.PackageInstallUtils;

class UninstallConfirmListener implements DialogInterface.OnClickListener {
    final OnlineWidget widget;
    final String packageName;

    UninstallConfirmListener(OnlineWidget onlineWidget, String packageName) {
        this.widget = onlineWidget;
        this.packageName = packageName;
    }

    public void onClick(DialogInterface dialog, int which) {
        widget.pendingPackage = packageName;
        // A zip_ prefix is stripped first, e.g. zip_com.a uninstalls com.a.
        String str = packageName.startsWith("zip_") ? packageName
                .substring("zip_".length())
                : packageName;

        PackageInstallUtils.startUninstall(widget, str,
                100);
    }
}
