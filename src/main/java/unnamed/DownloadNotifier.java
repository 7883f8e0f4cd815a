/*
 * Relays one download task's events to the DownloadListener registered for its package, and drives
 * what follows a download. On finish it checks the temp file against its checksum, copies it to
 * its final name, starts unpacking on a new thread and hands the download slot on through
 * startNext. Error and cancel also remove the task and call startNext, so every ending frees or
 * passes on a slot.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** 通知有关的主题下载的事件 仅供本类使用 */
class DownloadNotifier implements TaskListener {
	final ThemeDownloadManager manager;
	final String key;
	/** 临时主题文件 */
	private final File tmpFile;

	Context context;
	private final String checksum;
	final String password;

	public DownloadNotifier(ThemeDownloadManager manager, final Context context, String packageName, File path, String checksum, String password) {
		this.manager = manager;
		this.context = context;
		this.key = packageName;
		this.tmpFile = path;
		this.checksum = checksum;
		this.password = password;
	}

	public void notifyWaiting() {
		DownloadListener listener = ThemeDownloadManager.listeners.get(key);
		if (listener != null)
			listener.onWaiting(key);
	}

	@Override
	public void onStart() {
		DownloadListener listener = ThemeDownloadManager.listeners.get(key);
		if (listener != null)
			listener.onStart(key);
	}

	/**
	 * Unpacking runs only when tmpFile matches the checksum; otherwise the task ends with an error.
	 */
	@Override
	public void onFinish() {
		if (FileVerifier.verify(tmpFile, this.checksum)) {
			// tmp_*.zip -> *.zip
			String zipName = tmpFile.getName().substring("tmp_".length());
			File file = new File(tmpFile.getParentFile(), zipName);
			// extra_*.zip
			File extraFile = new File(ThemePaths.customDir, "extra_" + zipName);
			if (file.exists()) {
				FileCopier.delete(file);
			}
			// A failed copy deletes the partial target and reports ERROR_SAVE_FILE, and the return
			// keeps the finish listener from also firing.
			try {
				FileCopier.copy(tmpFile, file);
				FileCopier.delete(tmpFile);
			} catch (IOException e) {
				FileCopier.delete(file);
				onError(DownloadTask.ERROR_SAVE_FILE);
				return;
			}
			File unzipFolder = new File(ThemePaths.customDir + key + "-unzip");
			File finalDir = new File(ThemePaths.customDir + key);
			// Both paths are built from the package key. If either one resolves outside customDir,
			// the zip is deleted and nothing is unpacked, yet the finish steps below still run.
			if (isInsideCustomDir(unzipFolder) && isInsideCustomDir(finalDir)) {
				FileCopier.delete(unzipFolder);
				unzipFolder.mkdirs();
				new Thread(new UnzipTask(this, file, unzipFolder, extraFile)).start();
			} else {
				FileCopier.delete(file);
			}
			// Listeners hear onFinish and the next download starts while unpacking is still
			// running on its own thread.
			ThemeDownloadManager.tasks.remove(key);
			DownloadListener listener = ThemeDownloadManager.listeners.get(key);
			if (listener != null)
				listener.onFinish(key);
			manager.startNext();
		} else {
			// A checksum mismatch is reported through onError with code 7.
			onError(7);
		}
	}

	/**
	 * Compares canonical paths, so ".." segments and symlinks are resolved first. The appended
	 * separator keeps a sibling such as ".../customX" from matching by prefix, and any IOException
	 * counts as outside.
	 */
	private static boolean isInsideCustomDir(File target) {
		try {
			String base = new File(String.valueOf(ThemePaths.customDir)).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.getCanonicalPath().startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void onError(int i) {
		ThemeDownloadManager.tasks.remove(key);
		DownloadListener listener = ThemeDownloadManager.listeners.get(key);
		if (listener != null)
			listener.onError(key, i);
		manager.startNext();
	}

	@Override
	public void onProgress(int progress) {
		DownloadListener listener = ThemeDownloadManager.listeners.get(key);
		if (listener != null)
			listener.onProgress(key, progress);
	}

	@Override
	public void onCancel() {
		ThemeDownloadManager.tasks.remove(key);
		DownloadListener listener = ThemeDownloadManager.listeners.get(key);
		if (listener != null)
			listener.onCancel(key);
		manager.startNext();
	}
}
