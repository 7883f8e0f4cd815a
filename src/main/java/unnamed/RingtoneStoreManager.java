/*
 * Singleton that keeps the list of downloaded ringtones, saved as JSON in the ringtone directory,
 * and that drives ringtone downloads and store requests. The constructor loads the saved list and
 * drops entries whose files are gone. Adding or deleting a ringtone rewrites the file and tells
 * the refresh listener. At most five downloads run at once: enqueueDownload either takes a
 * semaphore permit or parks the task in a pending queue, and startNextDownload hands a freed
 * permit to the next queued task. Page, search and count requests are posted as messages to a
 * worker handler after the caller's handler is set as its forward target.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;

import com.qihoo360.ilauncher.ringtone.MRingtone;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.Gson;

import org.apache.http.util.EncodingUtils;

/**
 * 铃声管理器。封装了铃声的下载管理，和铃声的API管理。
 */
public class RingtoneStoreManager {

	/**
	 * Built lazily by getInstance and cleared by destroy, so the next getInstance reloads the list
	 * from disk.
	 */
	private static RingtoneStoreManager instance;
	private RefreshListener refreshListener;

	public static final String ringtoneDir = StoragePaths.getBaseDirectory() + "ringtone/";
	public static final String downloadDir = ringtoneDir + "download/";
	public static final String cacheDir = ringtoneDir + "cache/";
	/**
	 * Binary index written by saveRingtoneIndex: an int count followed by each ringtone's own
	 * record.
	 */
	private static final String thumbFile = ringtoneDir + ".thumb";

	/**
	 * Static, so it outlives any one instance; the constructor clears it and may replace it with
	 * the list read from disk, and changes to it are made under lock.
	 */
	private static ArrayList<MRingtone> ringtones = new ArrayList<MRingtone>();
	/**
	 * Keyed by ringtone id and holding both running and queued tasks; isQueued tells the two apart
	 * by checking the pending queue.
	 */
	static final Map<String, DownloadTask> downloadTasks = Collections
			.synchronizedMap(new HashMap<String, DownloadTask>());
	static final ArrayList<String> finishedIds = new ArrayList<String>();

	/**
	 * Used in this class only as a monitor for the singleton, the list and file writes; its
	 * integer value is never read.
	 */
	private static AtomicInteger lock = new AtomicInteger();

	/**
	 * Appstore接口调用。
	 */
	AppstoreLauncher service = null;

	/**
	 * 进度回调。
	 */
	private List<TransferListener> callbacks = new ArrayList<TransferListener>();

	/**
	 * 等待下载的任务队列。
	 */
	private LinkedBlockingQueue<DownloadTask> pendingQueue = new LinkedBlockingQueue<DownloadTask>();

	/**
	 * 同时下载的任务数量限制，最多 5 个。
	 */
	private Semaphore downloadSlots = new Semaphore(5);

	/**
	 * 消息处理器。
	 */
	private HandlerWorkerThread handler = new RingtoneMessageHandler(this);

	/**
	 * Reads the whole saved file in a single read sized by available(), decodes it as UTF-8 JSON
	 * and prunes entries whose files no longer exist; an IOException is only logged.
	 */
	@SuppressWarnings("unchecked")
	private RingtoneStoreManager() {
		synchronized (lock) {
			try {
				// Cleared first, so a missing or unreadable file leaves an empty list rather than
				// stale entries from an earlier instance.
				ringtones.clear();
				File file = new File(ringtoneDir + ".download_list.cf");
				if (file.exists()) {
					Gson gson = new Gson();
					FileInputStream fis = new FileInputStream(file);
					byte[] buf = new byte[fis.available()];
					fis.read(buf);
					String json = EncodingUtils.getString(buf, "UTF-8");
					fis.close();
					ringtones = (ArrayList<MRingtone>) gson.fromJson(json, new RingtoneListTypeToken(this).getType());
					removeMissingFiles();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static RingtoneStoreManager getInstance() {
		// The whole check runs under lock, so the inner synchronized block only re-enters the
		// monitor that is already held.
		synchronized (lock) {
			if (instance == null) {
				synchronized (lock) {
					instance = new RingtoneStoreManager();
				}
			}
			return instance;
		}
	}

	/**
	 * 设置铃声的刷新监听器。
	 */
	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * 取消设置铃声的刷新监听器。
	 */
	public void clearRefreshListener(RefreshListener listener) {
		if (this.refreshListener == listener) {
			this.refreshListener = null;
		}
	}

	/**
	 * 将文件已不存在的铃声从列表中删除，有变动时保存列表并通知刷新。
	 */
	public void removeMissingFiles() {
		if (ringtones != null && ringtones.size() > 0) {
			boolean needUpdate = false;
			for (int index = 0; index < ringtones.size(); index++) {
				MRingtone item = ringtones.get(index);
				File ringtoneFile = new File(item.path);
				// 文件不存在，从铃声集合中移除。
				if (!ringtoneFile.exists()) {
					ringtones.remove(item);
					needUpdate = true;
					// Stepping back after a removal makes the element that shifted into this slot
					// get checked too; for example, removing index 2 of 5 moves the old index 3
					// down to 2.
					index--;
				}
			}

			if (needUpdate) {
				saveRingtoneList();
				notifyListener();
			}
		}
	}

	/**
	 * 铃声列表改变了，通知出去，刷新界面。
	 */
	private void notifyListener() {
		if (this.refreshListener != null) {
			this.refreshListener.onRefresh();
		}
	}

	/**
	 * 网络请求——首页接口。
	 * 
	 * @param currentCount
	 *            当前的显示数量
	 */
	public void requestFeaturedPage(Context context, Handler handler, int currentCount) {
		// The store client is created on first use with the given context and then reused by every
		// later request.
		if (service == null) {
			service = new AppstoreLauncher(context, "360iLauncher");
		}
		this.handler.setForwardHandler(handler);

		// The message code selects the request on the worker, and arg1 carries the caller's
		// current count.
		Message msg = this.handler.obtainMessage(16776967, 16776961);
		msg.arg1 = currentCount;
		msg.sendToTarget();
	}

	/**
	 * 网络请求——最新接口。
	 * 
	 * @param currentCount
	 *            当前的显示数量
	 */
	public void requestNewestPage(Context context, Handler handler, int currentCount) {
		if (service == null) {
			service = new AppstoreLauncher(context, "360iLauncher");
		}
		this.handler.setForwardHandler(handler);

		Message msg = this.handler.obtainMessage(16776969, 16776961);
		msg.arg1 = currentCount;
		msg.sendToTarget();
	}

	/**
	 * 网络请求——搜索接口，首次搜索。
	 */
	public void requestSearchResults(Context context, Handler handler, String query, int start) {
		if (service == null) {
			service = new AppstoreLauncher(context, "360iLauncher");
		}
		this.handler.setForwardHandler(handler);

		// This uses the same message code as requestSearchMore; arg2 tells a first search apart
		// from load-more, and obj carries the query text.
		Message msg = this.handler.obtainMessage(16776973, 16776961);
		msg.arg1 = start;
		msg.arg2 = 1;// 1：首次搜索
		msg.obj = query;
		msg.sendToTarget();
	}

	/**
	 * 网络请求——搜索接口，搜索下一页的记录。
	 */
	public void requestSearchMore(Context context, Handler handler, String query, int start) {
		if (service == null) {
			service = new AppstoreLauncher(context, "360iLauncher");
		}
		this.handler.setForwardHandler(handler);

		Message msg = this.handler.obtainMessage(16776973, 16776961);
		msg.arg1 = start;
		msg.arg2 = 2;// 2：加载更多
		msg.obj = query;
		msg.sendToTarget();
	}

	/**
	 * 网络请求——铃声接口总数。
	 */
	public void requestTotalCount(Context context, Handler handler) {
		if (service == null) {
			service = new AppstoreLauncher(context, "360iLauncher");
		}
		this.handler.setForwardHandler(handler);

		// The total-count request carries no count or query, only the message code.
		this.handler.obtainMessage(16776965, 16776961).sendToTarget();
	}

	/**
	 * 根据铃声信息的下载地址、编号和格式计算实际的文件完整路径。
	 */
	public static String getRingtoneFilePath(Ring ringtoneInfo) {
		String path = null;
		// 从下载，编号等信息中整理生成实际下载路径。
		if (ringtoneInfo != null) {
			String fileName = URLUtil.guessFileName(ringtoneInfo.getDownloadPath(), null, null);
			String prefix = "_" + ringtoneInfo.getId();
			StringBuilder builder = new StringBuilder();
			// index > 0 rejects both a missing dot and a leading dot; for example, 'song.mp3' with
			// id 42 becomes 'song' + '_42' + '.mp3'.
			int index = fileName.lastIndexOf('.');
			if (index > 0) {
				builder.append(fileName.substring(0, index));
			}
			builder.append(prefix);
			// The name's own extension is kept only if something follows the dot, so 'song.' falls
			// back to the format (MP3 gives 'song_42.mp3'); with neither an extension nor a
			// format, the name ends at the id.
			if (index > 0 && index != fileName.length() - 1) {
				builder.append(fileName.substring(index, fileName.length()));
			} else if (ringtoneInfo.getFormat() != null) {
				builder.append(".").append(ringtoneInfo.getFormat().toLowerCase());
			}
			path = downloadDir + builder.toString();
		}
		return path;
	}

    /**
     * APK files go straight into the ringtone directory, not under download/.
     */
    public static String getApkPath(String packageName) {
        return ringtoneDir + packageName + ".apk";
    }

	/**
	 * 铃声列表。
	 */
	public ArrayList<MRingtone> getRingtones() {
		// Returns the shared static list itself, so callers see, and can change, the live list.
		return ringtones;
	}

	/**
	 * 将已经下载完成的铃声信息添加到铃声列表中。
	 */
	final void addDownloadedRingtone(Ring ringtoneInfo) {
		synchronized (lock) {
			String path = getRingtoneFilePath(ringtoneInfo);
			// The entry is added only if a file exists at the computed path, and it goes to the
			// front, so the newest download is listed first.
			if (new File(path).exists()) {
				MRingtone ringtone = new MRingtone(ringtoneInfo);
				ringtone.path = path;
				ringtones.add(0, ringtone);
				saveRingtoneList();
				notifyListener();
			}
		}
	}

	/**
	 * 删除铃声。
	 */
	final void deleteRingtone(MRingtone ringtone) {
		synchronized (lock) {
			FileTreeUtils.delete(new File(ringtone.path));
			ringtones.remove(ringtone);
			saveRingtoneList();
		}
		// The refresh listener is told only after the lock is released.
		notifyListener();
	}

	/**
	 * 保存铃声索引。
	 */
	final void saveRingtoneIndex() {
		RandomAccessFile fWriter = null;
		try {
			// RandomAccessFile in rw mode writes from offset 0 over an existing file without
			// truncating it.
			fWriter = new RandomAccessFile(thumbFile, "rw");
			int count = ringtones.size();
			fWriter.writeInt(count);
			for (int i = 0; i < count; i++) {
				MRingtone ringtone = ringtones.get(i);
				ringtone.writeTo(fWriter);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fWriter != null) {
					fWriter.close();
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 根据铃声信息判断是铃声否已经下载。
	 */
	public boolean hasRingtone(Ring ringtoneInfo) {
		ArrayList<MRingtone> ringtones = getRingtones();
		if (ringtones != null) {
			String ringPath = getRingtoneFilePath(ringtoneInfo);
			for (MRingtone ringtone : ringtones) {
				// Matching is by the computed download path, so a ringtone counts as present only
				// if it is saved under exactly that name.
				if (ringtone.path.equals(ringPath)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 根据铃声信息判断是铃声是否已经排队等待下载。
	 */
	public boolean isQueued(Ring ringtoneInfo) {
		DownloadTask downloadTask = downloadTasks.get(ringtoneInfo.getId());
		// A task that is registered but missing from the pending queue is running, not queued.
		return downloadTask != null ? pendingQueue.contains(downloadTask) : false;
	}

	/**
	 * 获得下载进度。
	 * 
	 * @param ringtoneInfo
	 *            铃声信息
	 */
	public int getDownloadProgress(Ring ringtoneInfo) {
		DownloadTask downloadTask = downloadTasks.get(ringtoneInfo.getId());
		return downloadTask == null ? 0 : downloadTask.getProgress();
	}

	/**
	 * 根据铃声信息判断铃声是否在下载中。
	 * 
	 * @param ringtoneInfo
	 *            铃声信息
	 */
	public boolean isDownloadRunning(Ring ringtoneInfo) {
		// The ringtone is running when its id is registered in downloadTasks and its task is not
		// waiting in the pending queue.
		return downloadTasks.containsKey(ringtoneInfo.getId()) && !isQueued(ringtoneInfo);
	}

	/**
	 * 弹出删除提醒。
	 */
	public void confirmDeleteRingtone(Context context, MRingtone ringtone) {
		StatManager.isRingtoneRemoveEnabled();
		if (ringtone != null) {
			// One listener serves both dialog buttons and deletes only on the positive one.
			RingtoneDeleteConfirmListener listener = new RingtoneDeleteConfirmListener(this, ringtone);
			String positiveButtonText = context.getString(ResourceIds2.ringtone_delete_confirm_ok);
			DialogUtils.showTwoButtonCancelableDialog(
					context,
					context.getString(ResourceIds2.ringtone_delete_confirm_title),
					context.getString(ResourceIds2.ringtone_delete_confirm_msg),
					positiveButtonText,
					listener,
					context.getString(ResourceIds2.ringtone_delete_confirm_no),
					listener,
					null
				);
		}
	}

	/**
	 * 下载铃声。
	 * 
	 * @param ringtoneInfo
	 *            铃声信息
	 */
	public void downloadRingtone(Context context, Ring ringtoneInfo) {
		if (ringtoneInfo != null) {
			// Without a mounted SD card, only an information dialog is shown and nothing is
			// queued.
			if (!WallpaperFiles.isSdCardMounted()) {
				DialogUtils.showPositiveDialog(context, context.getString(ResourceIds2.ringtone_no_sdcard_title),
						context.getString(ResourceIds2.ringtone_no_sdcard_dialog_msg),
						context.getString(ResourceIds2.ringtone_no_sdcard_dialog_ok), null);
			} else {
				StatManager.isRingtoneDownloadEnabled();
				TaskItemCallback callback = new TaskItemCallback(this, ringtoneInfo);
				File downloadFile = new File(getRingtoneFilePath(ringtoneInfo));
				// Only spaces are escaped, as %20; all other characters pass through unchanged.
				String downloadUrl = ringtoneInfo.getDownloadPath().replaceAll(" ", "%20");
				DownloadTask task = new DownloadTask(context, null, downloadFile, downloadUrl,
						null, new ApplyCallback(), callback);
				// Tasks are keyed by ringtone id, so a second download of the same id replaces the
				// map entry.
				enqueueDownload(ringtoneInfo.getId(), task, callback);
			}

		}
	}

	/**
	 * 将任务排入铃声的队列。
	 */
	private synchronized void enqueueDownload(String taskUrl, DownloadTask task,
			TaskItemCallback callback) {
		// A free permit starts the task at once; otherwise the task waits in the queue and its
		// callback is told it is waiting. Offer on this unbounded queue fails only at
		// Integer.MAX_VALUE entries.
		if (downloadSlots.tryAcquire()) {
			downloadTasks.put(taskUrl, task);
			task.start();
		} else if (pendingQueue.offer(task)) {
			downloadTasks.put(taskUrl, task);
			callback.notifyWaiting();
		}
	}

	// 增加监听者
	public synchronized void addCallback(TransferListener callback) {
		if (callback == null) {
			return;
		}
		// Each listener is registered at most once.
		if (callbacks.contains(callback)) {
			return;
		}
		callbacks.add(callback);
	}

	// 删除监听者
	public synchronized void removeCallback(TransferListener cb) {
		if (callbacks.contains(cb)) {
			callbacks.remove(cb);
		}
	}

	private synchronized List<TransferListener> snapshotCallbacks() {
		// The copy is taken under the monitor, so the notify loops iterate without holding it, and
		// listeners may add or remove callbacks while being notified.
		return new ArrayList<TransferListener>(callbacks);
	}

	// 触发添加回调
	void notifyAdded(String id) {
		if (callbacks != null) {
			for (TransferListener callback : snapshotCallbacks()) {
				if (callback == null)
					continue;
				callback.onStart(id);
			}
		}
	}

	// 触发暂停回调
	void notifyRemoved(String id) {
		if (callbacks != null) {
			for (TransferListener callback : snapshotCallbacks()) {
				if (callback == null)
					continue;
				callback.onPause(id);
			}
		}
	}

	// 触发完成回调
	void notifyChanged(String url) {
		if (callbacks != null) {
			for (TransferListener callback : snapshotCallbacks()) {
				if (callback == null)
					continue;
				callback.onFinish(url);
			}

		}
	}

	// 下载进度回调
	void notifyProgress(String id, int progress) {
		if (callbacks != null) {
			for (TransferListener callback : snapshotCallbacks()) {
				if (callback == null)
					continue;
				callback.onProgress(id, progress);
			}
		}
	}

	// 下载暂停
	final void notifyStatus(final String id, final int status) {
		if (callbacks != null) {
			for (TransferListener callback : snapshotCallbacks()) {
				if (callback == null)
					continue;
				callback.onPausedProgress(id, status);
			}
		}
	}

	// 触发错误回调
	void notifyDeleted(String id) {
		if (callbacks != null) {
			for (TransferListener callback : snapshotCallbacks()) {
				if (callback == null)
					continue;
				callback.onError(id);
			}
		}
	}

	/**
	 * 保存铃声列表。
	 */
	private void saveRingtoneList() {
		synchronized (lock) {
			File cacheFile = new File(ringtoneDir + ".download_list.cf");
			// Parent folders are created only when the file does not exist yet; the whole file is
			// then overwritten with the JSON of the current list.
			if (!cacheFile.exists()) {
				cacheFile.getParentFile().mkdirs();
			}
			Gson gson = new Gson();
			String json = gson.toJson(ringtones);
			PrintStream printer = null;
			try {
				printer = new PrintStream(new FileOutputStream(cacheFile));
				printer.print(json);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (printer != null) {
					printer.close();
				}
			}
		}
	}

	/**
	 * 下载队列前进一格。
	 */
	final synchronized void startNextDownload() {
		// The caller's permit passes straight to the next queued task and is returned only when
		// the queue is empty. For example, with 5 running and 2 queued, two calls start both
		// queued tasks and leave 0 permits; a third call raises it to 1.
		DownloadTask downloadInfo = pendingQueue.poll();
		if (downloadInfo != null) {
			downloadInfo.start();
		} else {
			downloadSlots.release();
		}
	}

	public boolean isFinished(Ring ringtone) {
		return finishedIds.contains(ringtone.getId());
	}

	public void destroy() {
		// Stops the worker and empties the shared static state; clearing instance makes the next
		// getInstance build a fresh manager with a new queue and semaphore.
		handler.quit();
		finishedIds.clear();
		ringtones.clear();
		downloadTasks.clear();
		this.handler = null;
		instance = null;
	}

	public void requestSync(Context context) {
		if (service == null) {
			service = new AppstoreLauncher(context, "360iLauncher");
		}
		// Unlike the page requests, this calls the store client directly instead of posting a
		// message to the worker.
		service.launchAppstore(1, null);
	}
}
