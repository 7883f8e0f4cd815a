/*
 * Thread pool whose idle keep-alive is given in seconds and whose threads come from one shared
 * NamedThreadFactory. Around each task that is a MessageHandlerTask, it calls pokeHandler on the
 * worker thread just before the task runs and again just after.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HandlerTaskExecutor extends ThreadPoolExecutor {

    private static final ThreadFactory threadFactory = new NamedThreadFactory();

    public HandlerTaskExecutor(int coreSize, int maxSize, long time, BlockingQueue<Runnable> taskQueue) {
        super(coreSize, maxSize, time, TimeUnit.SECONDS, taskQueue, threadFactory);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // ThreadPoolExecutor calls afterExecute even when the task threw (t is then non-null), so
        // the second pokeHandler still happens after a failing task.
        if (r instanceof MessageHandlerTask) {
            ((MessageHandlerTask) r).pokeHandler();
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        if (r instanceof MessageHandlerTask) {
            ((MessageHandlerTask) r).pokeHandler();
        }
    }

}
