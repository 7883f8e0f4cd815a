/*
 * A FutureTask that carries a key, a group and a priority so a priority queue can order pending
 * loads. Higher priority comes first, and equal priorities keep creation order through a sequence
 * number drawn from a shared counter. Two tasks are equal when they share a non-empty group.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;

public abstract class PriorityTask<V> extends FutureTask<V> implements Comparable {

    /**
     * Shared by every PriorityTask, so each task gets a distinct, increasing sequence number.
     */
    private static final AtomicLong sequenceCounter = new AtomicLong(0);

    private String key = null;

    private String group = null;

    private int priority = 0;

    private long sequence = 0;

    public PriorityTask(String key, String group, Callable<V> callable) {
        super(callable);
        this.key = key;
        this.group = group;
        this.sequence = sequenceCounter.getAndIncrement();
    }

    public String getKey() {
        return this.key;
    }
    
    public String getGroup() {
        return this.group;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }
    
    public long getSequence(){
        return this.sequence;
    }

    public abstract boolean isReady();

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof PriorityTask){
            PriorityTask<?> other = (PriorityTask<?>)obj;
            // Only the group decides equality; key and priority are ignored, and a null or empty
            // group in the other task never matches.
            return other.getGroup() != null && !other.getGroup().equals("") && other.getGroup().equals(group);
        }
        return false;
    }

    @Override
    public int compareTo(Object o) {
        return compareToTask((Runnable) o);
    }

    /**
     * A negative result means this task comes first: priority 5 against 3 gives 3 - 5 = -2, so 5
     * runs first; at equal priority, sequence 7 against 9 gives -2, so the older task runs first.
     * A task that is not a PriorityTask sorts after this one.
     */
    public int compareToTask(Runnable task) {
        if (!(task instanceof PriorityTask<?>)) {
            return -1;
        }
        PriorityTask<?> other = (PriorityTask<?>) task;
        int compare = other.getPriority() - this.getPriority();
        if (compare == 0) {
            compare = (int)(this.sequence - other.sequence);
        }

        return compare;
    }
}
