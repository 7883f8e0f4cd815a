package unnamed;

/**
 * Runs on the handler's thread. It delivers the output, then frees the slot and promotes the
 * oldest pending task.
 */
class TaskResultPoster implements Runnable {
    final TaskWorker worker;
    final LoadTask task;
    final Object result;

    TaskResultPoster(TaskWorker owner, LoadTask task, Object result) {
        this.worker = owner;
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.deliver(result);
        synchronized (worker.owner.queue) {
            if (worker.owner.activeCount > 0) {
                worker.owner.activeCount--;
            }
            if (worker.owner.activeCount < TaskQueue.MAX_CONCURRENT && !worker.owner.pending.isEmpty()) {
                LoadTask next = worker.owner.pending.remove(0);
                // dispatch takes the same lock again, which Java monitors allow on the same
                // thread.
                worker.owner.dispatch(next);
            }
        }
    }
}
