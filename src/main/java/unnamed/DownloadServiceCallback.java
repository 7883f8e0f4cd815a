/*
 * Ties a download task's end to its service: when the task finishes, fails or is cancelled, the
 * helper is removed from the service's tasks, while start and progress events are ignored.
 */
package unnamed;

import com.qihoo360.ilauncher.support.downloadservice.DownloadService;

class DownloadServiceCallback implements TaskListener {
    /**
     * Key passed to removeTask; it is the helper that registered this callback.
     */
    final DownloadServiceHelper helper;
    final DownloadService service;

    DownloadServiceCallback(DownloadServiceHelper downloadServiceHelper, DownloadService downloadService) {
        this.helper = downloadServiceHelper;
        this.service = downloadService;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        this.service.removeTask(this.helper);
    }

    @Override
    public void onError(int err) {
        this.service.removeTask(this.helper);
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onCancel() {
        this.service.removeTask(this.helper);
    }
}
