package com.qihoo360.ilauncher.widget;

import java.io.File;
import java.io.IOException;

import unnamed.DownloadListener;
import unnamed.FileUtils;
import unnamed.FileVerifier;

class DownloadCallback implements DownloadListener {
    final OnlineWidget widget;
    final File file;
    final String checksum;
    final String packageName;

    DownloadCallback(OnlineWidget onlineWidget,  File file, String checksum, String packageName) {
        widget = onlineWidget;
        this.file = file;
        this.checksum = checksum;
        this.packageName = packageName;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {
        if (FileVerifier.verifyChecksum(file, checksum)) {
            String destFileName = file.toString();
            File downloadedFile = new File(destFileName
                    .substring(0, destFileName.length()
                            - "-tmp".length()));

            if (downloadedFile.exists()) {
                FileUtils.deleteFile(downloadedFile);
            }

            try {
                FileUtils.copyFile(file, downloadedFile);
            } catch (IOException ex) {
            }

            OnlineWidget.loadingPackages.remove(packageName);
            widget.installPackage(packageName);
        }
    }

    @Override
    public void onError(int code) {
        OnlineWidget.loadingPackages.remove(packageName);
        widget.refreshWebView();
        widget.timeoutHandler.sendEmptyMessage(1);
    }
}
