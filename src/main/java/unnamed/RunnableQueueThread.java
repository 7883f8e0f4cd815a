/*
 * Runs queued Runnables one at a time, in arrival order, on this thread. enqueue skips an instance
 * that is already waiting. The worker waits on the queue while it is empty and rechecks stopped
 * under its lock, so after shutdown any tasks still queued are not run.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Queue;

public class RunnableQueueThread extends Thread {
	Queue<Runnable> tasks = new LinkedList<Runnable>();
	private boolean stopped = false;

	RunnableQueueThread() {
	}

	public void shutdown() {
		stopped = true;
		synchronized (tasks) {
			tasks.notify();
		}
	}

	public void enqueue(Runnable runnable) {
		synchronized (tasks) {
			for(Runnable task : tasks){
				if(task == runnable){
					return;
				}
			}
			tasks.add(runnable);
			tasks.notifyAll();
		}
	}

	@Override
	public void run() {
		while (true) {
			Runnable task = null;
			synchronized (tasks) {
				if(stopped){
					return;
				}
				if (tasks.isEmpty()) {
					try {
						tasks.wait();
					} catch (InterruptedException e) {
					}
					continue;
				}
				task = tasks.poll();
			}
			if (task != null) {
				try {
					// An exception from a task is caught so the loop keeps serving the queue.
					task.run();
				} catch (Exception e) {

				}
			}
		}
	}
}
