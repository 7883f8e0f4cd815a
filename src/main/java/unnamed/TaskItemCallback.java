/*
 * Listener for one ring's download that keeps RingtoneStoreManager's shared static sets in step
 * with it. downloadTasks holds ids still being downloaded, and finishedIds holds ids that ended
 * without success. Every terminal callback calls startNextDownload, and a successful finish also
 * records the ring as downloaded.
 */
package unnamed;

class TaskItemCallback implements TaskListener {

    final RingtoneStoreManager owner;
    private final Ring task;

    public TaskItemCallback(RingtoneStoreManager owner, Ring task) {
        this.owner = owner;
        this.task = task;
    }

    /**
     * Not part of the listener interface. It clears any earlier error or cancel mark, so a
     * re-queued ring no longer counts as finished.
     */
    public void notifyWaiting() {
        RingtoneStoreManager.finishedIds.remove(task.getId());
        owner.notifyAdded(task.getId());
    }

    @Override
    public void onStart() {
        owner.notifyRemoved(task.getId());
        RingtoneStoreManager.finishedIds.remove(task.getId());
    }

    @Override
    public void onFinish() {
        // Removed before startNextDownload, so this ring no longer counts among active tasks when
        // the next one is picked.
        RingtoneStoreManager.downloadTasks.remove(task.getId());
        owner.notifyChanged(task.getId());
        owner.addDownloadedRingtone(task);
        owner.startNextDownload();
    }

    @Override
    public void onError(int bytesDownloaded) {
        // An error and a cancel both record the id in finishedIds and then move the queue on.
        RingtoneStoreManager.downloadTasks.remove(task.getId());
        owner.notifyProgress(task.getId(), bytesDownloaded);
        RingtoneStoreManager.finishedIds.add(task.getId());
        owner.startNextDownload();
    }

    @Override
    public void onProgress(int downloadProgress) {
        owner.notifyStatus(task.getId(), downloadProgress);
    }

    @Override
    public void onCancel() {
        RingtoneStoreManager.downloadTasks.remove(task.getId());
        owner.notifyDeleted(task.getId());
        RingtoneStoreManager.finishedIds.add(task.getId());
        owner.startNextDownload();
    }
}
