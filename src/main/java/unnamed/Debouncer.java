/*
 * Collapses bursts of schedule calls into one callback at the last requested deadline. At most one
 * DebounceTask is posted at a time, and state 1 means a callback is still due.
 */
package unnamed;

import android.os.Handler;

public class Debouncer {

    int state;
    final Handler handler;
    boolean scheduled;
    long deadline;
    DebouncerListener callback;
    private Runnable task;

    public Debouncer(Handler handler) {
        this.state = 0;
        this.task = new DebounceTask(this);
        if (handler != null) {
            this.handler = handler;
        } else {
            this.handler = new Handler();
        }
    }

    public void setCallback(DebouncerListener cb) {
        this.callback = cb;
    }

    /**
     * For example, schedule(100) at 0 and again at 50 gives one post that runs at 100, sees
     * deadline 150 and reposts for 50.
     */
    public void schedule(long delay) {
        this.deadline = System.currentTimeMillis() + delay;
        if (!this.scheduled) {
            this.handler.postDelayed(this.task, delay);
            this.scheduled = true;
        }
        this.state = 1;
    }

    public void cancel() {
        this.deadline = 0L;
        this.state = 0;
    }

    public boolean isPending() {
        return this.state == 1;
    }
}
