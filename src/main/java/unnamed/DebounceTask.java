/*
 * Runs on the Debouncer's handler. It clears scheduled, then does nothing if the deadline is zero
 * (cancelled). Before the deadline it reposts itself for the remaining time; otherwise it sets
 * state to 0 and calls the callback.
 */
package unnamed;

class DebounceTask implements Runnable {
    final Debouncer owner;

    DebounceTask(Debouncer owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.scheduled = false;
        if (this.owner.deadline != 0) {
            long now = System.currentTimeMillis();
            if (this.owner.deadline > now) {
                this.owner.handler.postDelayed(this, Math.max(0, this.owner.deadline - now));
                this.owner.scheduled = true;
                return;
            }
            this.owner.state = 0;
            if (this.owner.callback != null) {
                this.owner.callback.onResult(this.owner);
            }
        }
    }
}
