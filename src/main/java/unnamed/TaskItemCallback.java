package unnamed;

/**
 * Relays download events for one ring to the owner by task id. It also updates the shared static
 * collections downloadTasks and finishedIds.
 */
class TaskItemCallback implements TaskListener {

    final RingtoneManager2 owner;
    private final Ring task;

    public TaskItemCallback(RingtoneManager2 owner, Ring task) {
        this.owner = owner;
        this.task = task;
    }

    public void notifyWaiting() {
        RingtoneManager2.finishedIds.remove(task.getId());
        owner.notifyAdded(task.getId());
    }

    @Override
    public void onStart() {
        owner.notifyRemoved(task.getId());
        RingtoneManager2.finishedIds.remove(task.getId());
    }

    @Override
    public void onFinish() {
        // The task leaves downloadTasks before the next download is started.
        RingtoneManager2.downloadTasks.remove(task.getId());
        owner.notifyChanged(task.getId());
        owner.addDownloadedRingtone(task);
        owner.startNextDownload();
    }

    @Override
    public void onError(int bytesDownloaded) {
        // An error and a cancel both record the id in finishedIds and then move the queue on.
        RingtoneManager2.downloadTasks.remove(task.getId());
        owner.notifyProgress(task.getId(), bytesDownloaded);
        RingtoneManager2.finishedIds.add(task.getId());
        owner.startNextDownload();
    }

    @Override
    public void onProgress(int downloadProgress) {
        owner.notifyStatus(task.getId(), downloadProgress);
    }

    @Override
    public void onCancel() {
        RingtoneManager2.downloadTasks.remove(task.getId());
        owner.notifyDeleted(task.getId());
        RingtoneManager2.finishedIds.add(task.getId());
        owner.startNextDownload();
    }
}
