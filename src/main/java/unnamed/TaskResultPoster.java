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
                // Promoted straight into the queue, as cancel does: dispatch would append it
                // behind the newer pending tasks and promote one of those instead.
                LoadTask next = worker.owner.pending.remove(0);
                worker.owner.queue.add(next);
                worker.owner.activeCount++;
                worker.owner.queue.notifyAll();
            }
        }
    }
}
