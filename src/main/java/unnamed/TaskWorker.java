/*
 * Worker loop for TaskQueue: it waits on the queue monitor until a task is admitted or the queue
 * stops, runs getInput and process on this thread outside the lock, then posts delivery to the
 * queue's handler.
 */
package unnamed;

class TaskWorker implements Runnable {
    final TaskQueue owner;

    TaskWorker(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (true) {
            LoadTask<Object, Object> task;
            synchronized (owner.queue) {
                if (owner.stopped) {
                    return;
                }
                if (owner.queue.isEmpty()) {
                    try {
                        // An interrupt is ignored; the loop simply rechecks stopped and the queue.
                        owner.queue.wait();
                    } catch (InterruptedException ignored) {
                    }
                    continue;
                }
                task = owner.queue.remove(0);
            }
            Object input = task.getInput();
            Object output = task.process(input);
            owner.handler.post(new TaskResultPoster(this, task, output));
        }
    }
}
