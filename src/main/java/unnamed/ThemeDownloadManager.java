/*
 * Runs theme downloads keyed by package name, at most five at once. download takes a semaphore
 * permit or parks the task in the waiting queue. When a task ends, DownloadNotifier calls
 * startNext, which hands the permit straight to the next queued task or releases it. The static
 * tasks map holds running and waiting tasks alike, and listeners receives events for those
 * packages.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

/**
 * 主题下载管理类单例，管理主题下载
 * 
 */
public class ThemeDownloadManager {
	private static ThemeDownloadManager instance;
	static Map<String, DownloadListener> listeners = new HashMap<String, DownloadListener>();
	static Map<String, DownloadTask> tasks = Collections.synchronizedMap(new HashMap<String, DownloadTask>());
	/**
	 * Remembers each package's id so that repeated downloads of one package reuse it.
	 */
	private static Map<String, Integer> taskIds = new HashMap<String, Integer>();

	private LinkedBlockingQueue<DownloadTask> waitingQueue = new LinkedBlockingQueue<DownloadTask>();
	/** 下载最多同时进行5个 */
	private Semaphore slots = new Semaphore(5);

	private ThemeDownloadManager() {
	}

	public static ThemeDownloadManager getInstance() {
		if (instance == null)
			instance = new ThemeDownloadManager();
		return instance;
	}

	/**
	 * 根据包名获取该主题下载任务的随机编号，如果已经存在，则取以前的，否则生成新的不重复编号
	 * 
	 */
	public static synchronized int getTaskId(String packageName) {
		int i;
		if (taskIds.containsKey(packageName)) {
			i = taskIds.get(packageName);
		} else {
			// Math.random() * Integer.MAX_VALUE gives a value from 0 up to Integer.MAX_VALUE - 1;
			// drawing again on a hit keeps ids unique among the remembered packages.
			i = (int) (Math.random() * Integer.MAX_VALUE);
			while (taskIds.containsValue(i)) {
				i = (int) (Math.random() * Integer.MAX_VALUE);
			}
			taskIds.put(packageName, i);
		}
		return i;
	}

	public void download(final Context context, String file, String packageName, File tmpFile, String name, String md5, String extraName, ApplyCallback listener, Intent intent) {
		DownloadNotifier callback = new DownloadNotifier(this, context, packageName, tmpFile, md5, extraName);
		DownloadTask task = new DownloadTask(context, file, tmpFile, name, md5, listener, callback);
		task.setTaskId(getTaskId(packageName));
		task.setIntent(intent);
		// Acquiring and queueing happen under the same lock as startNext, so a task cannot be
		// queued after the last finishing task has already released its permit.
		synchronized (this) {
			if (slots.tryAcquire()) {
				tasks.put(packageName, task);
				task.start();
			} else {
				// The queue was created without a capacity, so the offer succeeds and the task
				// waits after a waiting notice.
				if (waitingQueue.offer(task)) {
					tasks.put(packageName, task);
					callback.notifyWaiting();
				}
			}
		}
	}

	public int getProgress(String packageName) {
		DownloadTask task = tasks.get(packageName);
		return task != null ? task.getProgress() : 0;
	}

	final synchronized void startNext() {
		// A queued task inherits the finishing task's permit, so slots is released only when no
		// task is waiting.
		DownloadTask task = waitingQueue.poll();
		if (task != null) {
			task.start();
		} else {
			slots.release();
		}
	}

	public boolean isDownloading(String packageName) {
		boolean result = false;
		// A queued task counts as not downloading even though it is in tasks.
		if (!isQueued(packageName)) {
			DownloadTask task = tasks.get(packageName);
			result = task != null ? task.isRunning() : false;
		}
		return result;
	}

	public boolean isQueued(String packageName) {
		DownloadTask task = tasks.get(packageName);
		return task != null ? waitingQueue.contains(task) : false;
	}

	public void putTask(String packageName, DownloadTask task) {
		tasks.put(packageName, task);
	}

	public void removeTask(String packageName) {
		tasks.remove(packageName);
	}

	public void setListener(final String packageName, DownloadListener listener) {
		// A listener is stored only while its package has a task in tasks; otherwise the call does
		// nothing.
		if (tasks.containsKey(packageName)) {
			synchronized (this) {
				listeners.put(packageName, listener);
			}
		}
	}
}
