/*
 * Feeds LoadTasks to a single background TaskWorker and admits at most MAX_CONCURRENT of them at
 * once. Admitted tasks sit in queue until the worker takes them, and activeCount stays raised
 * until TaskResultPoster delivers the result, lowers it and promotes the oldest pending task.
 * Every change to the lists or the count happens under the queue monitor, which the worker also
 * waits on.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

public class TaskQueue {
    // At most this many tasks are handed to the worker at once; the rest wait in pending.
    static final int MAX_CONCURRENT = 3;
    final ArrayList<LoadTask> pending = new ArrayList<LoadTask>();
    final ArrayList<LoadTask> queue = new ArrayList<LoadTask>();
    /**
     * Counts tasks in queue plus tasks taken by the worker whose result has not been delivered
     * yet.
     */
    int activeCount;
    boolean stopped;
    Handler handler;
    private Thread workerThread;

    public TaskQueue(Handler handler) {
        this.handler = handler;
    }

    public void submit(LoadTask task) {
        // The first submit, or the first one after shutdown, starts a fresh worker.
        if (workerThread == null) {
            startWorker();
        }
        dispatch(task);
    }

    final void dispatch(LoadTask task) {
        synchronized (queue) {
            if (activeCount >= MAX_CONCURRENT) {
                pending.add(task);
            } else {
                LoadTask next = task;
                // Keeps FIFO order: when others already wait, the new task joins the back and the
                // oldest waiting task is admitted instead.
                if (!pending.isEmpty()) {
                    pending.add(task);
                    next = pending.remove(0);
                }
                queue.add(next);
                activeCount++;
                queue.notifyAll();
            }
        }
    }

    public boolean cancel(LoadTask task) {
        synchronized (queue) {
            boolean removedInPending = removeTask(pending, true, task);
            // A task the worker has already taken is in neither list, so it still runs and this
            // returns false for it.
            boolean removedInQueue = removeTask(queue, false, task);
            // Refills freed slots, e.g. with activeCount 3, cancelling one queued task drops it to
            // 2 and admits one pending task.
            while (activeCount < MAX_CONCURRENT && !pending.isEmpty()) {
                queue.add(pending.remove(0));
                activeCount++;
                queue.notifyAll();
            }
            return removedInQueue || removedInPending;
        }
    }

    private boolean removeTask(ArrayList<LoadTask> list, boolean isPending, LoadTask task) {
        boolean removed = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            LoadTask t = list.get(i);
            if (t == task) {
                list.remove(i);
                // Only queued tasks hold a slot; the >0 check keeps the count from going negative
                // after clear has reset it.
                if (!isPending && activeCount > 0) {
                    activeCount--;
                }
                removed = true;
            }
        }
        return removed;
    }

    public void clear() {
        synchronized (queue) {
            pending.clear();
            queue.clear();
            // A task the worker is already processing is still delivered, and its poster's
            // decrement stops at 0.
            activeCount = 0;
        }
    }

    private void startWorker() {
        if (workerThread != null) {
            return;
        }
        // Runs without the lock, before the worker exists, resetting state left over from a
        // shutdown.
        stopped = false;
        pending.clear();
        queue.clear();
        activeCount = 0;

        Thread t = new Thread(new TaskWorker(this));
        t.setName("task-loader");
        this.workerThread = t;
        t.start();
    }

    public void shutdown() {
        synchronized (queue) {
            stopped = true;
            pending.clear();
            queue.clear();
            activeCount = 0;
            // Wakes a worker blocked in wait so it sees stopped and returns.
            queue.notifyAll();
        }

        if (workerThread != null) {
            try {
                // Waits for any task being processed to finish; its result may still be posted to
                // the handler afterwards.
                workerThread.join();
                workerThread = null;
            } catch (InterruptedException ignored) {
                workerThread = null;
                Thread.currentThread().interrupt();
            }
        }
    }
}
