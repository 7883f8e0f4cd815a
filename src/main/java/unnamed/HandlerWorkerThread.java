/*
 * Daemon HandlerThread that starts itself in its constructor and attaches a WorkerHandler to its
 * looper. Messages built by obtainMessage carry a MESSAGE_TYPE extra, which WorkerHandler reads to
 * decide between local handling through onMessage and forwarding to forwardHandler. Posted
 * Runnables go to the shared executor.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class HandlerWorkerThread extends HandlerThread {

    /**
     * Holds at most 8 waiting tasks. With 1 core thread and 7 max, extra threads start only when
     * the queue is full, and a task offered when 7 threads are busy and 8 are queued is rejected.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>(8);
    static final ThreadPoolExecutor executor = new HandlerTaskExecutor(1, 7, 1L, taskQueue);
    public Handler handler;
    Handler forwardHandler;

    public HandlerWorkerThread() {
        super("MHandlerThread");
        setDaemon(true);
        // start() must come before getLooper(), which waits until the thread has created its
        // looper.
        start();
        handler = new WorkerHandler(this, getLooper());
    }

    public void setForwardHandler(Handler forwardHandler) {
        this.forwardHandler = forwardHandler;
    }

    public final Message obtainMessage(int messageType, int toMessageType) {
        Message m;
        // handler is set in the constructor, so this null branch only matters if a caller clears
        // the public field.
        if (handler == null) {
            m = null;
        } else {
            m = Message.obtain(handler, messageType);
            m.setTarget(handler);
            Bundle b = new Bundle();
            b.putInt("MESSAGE_TYPE", toMessageType);
            m.setData(b);
        }
        return m;
    }

    public void onMessage(Message msg) {
    }

}
