/*
 * Routes Runnables to one of two thread pools held by a lazily built, process-wide instance. Ready
 * PriorityTask instances go to a five-thread pool whose queue is ordered by
 * TaskPriorityComparator. Everything else goes to a pool of two to five threads with a queue of
 * 60. By default, a queued command equal to the new one is removed before the new one is
 * submitted. shutdown stops both pools and drops the instance, so the next getInstance builds
 * fresh ones.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static TaskExecutor instance = null;
    
    private ThreadPoolExecutor priorityExecutor;
    private ThreadPoolExecutor normalExecutor;
    
    private TaskExecutor() {
        Comparator<Runnable> comparator = new TaskPriorityComparator(this);
        // PriorityBlockingQueue is unbounded, and 50 is only its starting capacity. So offers
        // never fail for lack of room, and this pool keeps its five core threads.
        priorityExecutor = new ThreadPoolExecutor(5, 5, 1 ,TimeUnit.SECONDS, 
                new PriorityBlockingQueue<Runnable>(50, comparator), new ThreadPoolExecutor.DiscardOldestPolicy());
        
        // Once two threads are busy, new work waits in the queue. Only when all 60 slots are full
        // are extra threads started, up to five. Beyond that, the oldest queued task is dropped to
        // admit the new one.
        normalExecutor = new ThreadPoolExecutor(2, 5, 
                1 ,TimeUnit.SECONDS, 
                new LinkedBlockingQueue<Runnable>(60), new ThreadPoolExecutor.DiscardOldestPolicy());
    }
    
    public static TaskExecutor getInstance() {
        if(instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }
    
    public void execute(Runnable command) {
        execute(command, true);
    }
    
    public void execute(Runnable command, boolean cancelRepeat) {
        if(cancelRepeat) {
            // Removal uses the queue's equals test, so resubmitting the same Runnable while it
            // waits leaves one queued copy. A task that is already running is not affected.
            if(selectExecutor(command).remove(command)) {
            }
        }
        selectExecutor(command).execute(command);
    }
    
    /**
     * 根据是不是优先级任务来选择执行器
     */
    public ThreadPoolExecutor selectExecutor(Runnable command) {
        ThreadPoolExecutor runExecutor = normalExecutor;
        // A PriorityTask that is not ready is handled like a plain Runnable.
        if(command instanceof PriorityTask && ((PriorityTask) command).isReady()) {
            runExecutor = priorityExecutor;
        }
        return runExecutor;
    }
    
    public void cancelTasks(String[] taskIds) {
        if(taskIds == null || taskIds.length == 0) {
            return;
        }
        List t = Arrays.asList(taskIds);
        Set<String> taskIdSet = new HashSet<String>(t);
        BlockingQueue<Runnable> queue = priorityExecutor.getQueue();
        if (null != queue) {
            // Only tasks still waiting in the priority queue are checked. Running tasks and the
            // normal pool are left alone.
            for (Runnable taskInQueue : queue) {
                if (taskInQueue instanceof PriorityTask) {
                    if (taskIdSet.contains(((PriorityTask) taskInQueue).getKey())) {
                        ((PriorityTask) taskInQueue).cancel(true);
                    }
                }
            }
        }
    }
    
    public void shutdown() {
        if (priorityExecutor != null) {
            // After shutdown, tasks already queued still run. Nulling the fields lets a second
            // call skip both pools.
            priorityExecutor.shutdown();
            priorityExecutor = null;
        }
        if (normalExecutor != null) {
            normalExecutor.shutdown();
            normalExecutor = null;
        }
        instance = null;
    }
}
