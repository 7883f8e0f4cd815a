/*
 * Routes every message on the worker thread's looper. Posted Runnables go to the shared pool.
 * Messages with no data, or with MESSAGE_TYPE absent or 16776961, reach thread.onMessage. Other
 * messages are forwarded to forwardHandler when one is set and are dropped otherwise.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WorkerHandler extends Handler {

    final HandlerWorkerThread thread;

    public WorkerHandler(HandlerWorkerThread thread, Looper looper) {
        super(looper);
        this.thread = thread;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.getCallback() == null) {
            Bundle b = msg.peekData();
            if (b == null) {
                super.dispatchMessage(msg);
            } else if (b.getInt("MESSAGE_TYPE", 16776961) == 16776961) {
                super.dispatchMessage(msg);
            } else if (thread.forwardHandler != null) {
                if (msg.getTarget() == thread.forwardHandler) {
                    msg.sendToTarget();
                } else {
                    thread.forwardHandler.sendMessage(Message.obtain(msg));
                    // Also clears queued messages with the same what from this handler, so several
                    // pending ones collapse into this single forward.
                    removeMessages(msg.what);
                }
            }
        } else {
            // Runnables run on pool threads, not this looper, so they can overlap and finish out
            // of post order.
            HandlerWorkerThread.executor.execute(msg.getCallback());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        thread.onMessage(msg);
    }

}
