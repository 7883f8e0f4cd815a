/*
 * Wraps a task and, on construction, registers a callback that removes this helper from the
 * service once the task ends.
 */
package unnamed;

import com.qihoo360.ilauncher.support.downloadservice.DownloadService;

public class DownloadServiceHelper {
    private DownloadTask task;

    public DownloadServiceHelper(DownloadTask task, DownloadService downloadService) {
        this.task = task;
        this.task.addCallback(new DownloadServiceCallback(this, downloadService));
    }
}
