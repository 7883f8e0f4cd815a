package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import java.util.LinkedList;

/**
 * The queue on the main thread through which the model hands its results to the launcher:
 * post runs a task on the main thread, enqueue keeps tasks in order and runs them one per turn,
 * postIdle runs a task when the main thread has nothing else to do.
 */
public class MainHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<Runnable> queue = new LinkedList<Runnable>();
    private final MessageQueue messageQueue = Looper.getMainLooper().getQueue();
    private final Runnable drainer = new Runnable() {
        public void run() {
            Runnable next;
            synchronized (queue) {
                next = queue.poll();
                if (!queue.isEmpty()) {
                    handler.post(this);
                }
            }
            if (next != null) {
                next.run();
            }
        }
    };

    /** Runs the task on the main thread, at once when called there. */
    public void post(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public void enqueue(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            if (queue.size() == 1) {
                handler.post(drainer);
            }
        }
    }

    public void postIdle(final Runnable task) {
        handler.post(new Runnable() {
            public void run() {
                messageQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                    public boolean queueIdle() {
                        task.run();
                        return false;
                    }
                });
            }
        });
    }
}
