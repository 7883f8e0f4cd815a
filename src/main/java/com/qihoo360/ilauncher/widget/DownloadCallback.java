/*
 * Receives download task events for one package. On finish it checks the temporary file against
 * the checksum, copies it to its final name and starts installation. On failure it drops the
 * package from the in-progress set, refreshes the page status and asks MessageHandler to show the
 * download-failed dialog.
 */
package com.qihoo360.ilauncher.widget;

import java.io.File;
import java.io.IOException;

import unnamed.DownloadTask;
import unnamed.FileCopier;
import unnamed.FileTreeUtils;
import unnamed.FileVerifier;
import unnamed.TaskListener;

class DownloadCallback implements TaskListener {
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
    public void onProgress(int progress) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
        // The final name is the temporary path minus its trailing "-tmp", e.g. download/com.a-tmp
        // becomes download/com.a, the name handleUrl checked before starting the task.
        if (FileVerifier.verify(file, checksum)) {
            String destFileName = file.toString();
            File downloadedFile = new File(destFileName
                    .substring(0, destFileName.length()
                            - "-tmp".length()));

            if (downloadedFile.exists()) {
                FileTreeUtils.deleteFile(downloadedFile);
            }

            try {
                FileCopier.copy(file, downloadedFile);
            } catch (IOException ex) {
                onError(DownloadTask.ERROR_SAVE_FILE);
                return;
            }

            // The package leaves the shared set before installing, so the next status query no
            // longer reports DOWNLOADING for it.
            OnlineWidget.loadingPackages.remove(packageName);
            widget.installPackage(packageName);
        } else {
            onError(7);
        }
    }

    @Override
    public void onError(int code) {
        OnlineWidget.loadingPackages.remove(packageName);
        widget.refreshWebView();
        widget.timeoutHandler.sendEmptyMessage(1);
    }
}
