/*
 * Download listener that keeps the download key registered in TaskIdRegistry while the task runs.
 * On success it replaces the target file with a copy of the temporary file and hands it to
 * ApkInstaller. On an error or a failed copy the target is deleted and the Handler receives
 * failMessage; a cancel only clears the key.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

final class ReplaceFileTask implements TaskListener {
    final String cacheKey;
    final File targetFile;
    final File tempFile;
    final Handler handler;
    final int failMessage;
    final Context context;

    ReplaceFileTask(String cacheKey, File targetFile, File tempFile, Handler handler, int failMessage, Context context) {
        this.cacheKey = cacheKey;
        this.targetFile = targetFile;
        this.tempFile = tempFile;
        this.handler = handler;
        this.failMessage = failMessage;
        this.context = context;
    }

    @Override
    public void onStart() {
        // Empty or null keys are never registered, and the same check guards each unmark below.
        if (!TextUtils.isEmpty(cacheKey)) {
            TaskIdRegistry.markDownloading(cacheKey);
        }
    }

    @Override
    public void onFinish() {
        // The download is recorded before the key check, so it is logged even with an empty key.
        AnalyticsLogger.recordRecommendedDownload(cacheKey);
        if (!TextUtils.isEmpty(cacheKey)) {
            TaskIdRegistry.unmarkDownloading(cacheKey);
        }
        // The old target is deleted first; if the copy then fails, the partial copy is deleted
        // too, leaving no target file.
        FileTreeUtils.delete(targetFile);
        try {
            FileCopier.copy(tempFile, targetFile);
        } catch (IOException ioe) {
            FileTreeUtils.delete(targetFile);
            handler.sendEmptyMessage(failMessage);
            return;
        }
        // Installation is reached only after a copy that threw no IOException.
        ApkInstaller.installApk(context, targetFile);
    }

    @Override
    public void onError(int errorCode) {
        if (!TextUtils.isEmpty(cacheKey)) {
            TaskIdRegistry.unmarkDownloading(cacheKey);
        }
        FileTreeUtils.delete(targetFile);
        handler.sendEmptyMessage(failMessage);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onCancel() {
        if (!TextUtils.isEmpty(cacheKey)) {
            TaskIdRegistry.unmarkDownloading(cacheKey);
        }
    }
}
