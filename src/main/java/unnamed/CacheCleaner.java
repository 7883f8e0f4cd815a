/*
 * Owns the one cache-cleaning task and chooses the size budget it cleans to. startClean and
 * cancelClean are synchronized on the class, and the task clears cleanTask itself when it
 * finishes.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class CacheCleaner {
	static AsyncTask<String, Integer, Boolean> cleanTask = null;

	/**
	 * 根据SD卡可用空间返回缓存文件允许占用的最大大小，不高于200M
	 * 
	 */
	static long getFreeSpaceThreshold() {
		File dir = Environment.getExternalStorageDirectory();
		String sdPath = dir.toString();
		StatFs stat = new StatFs(sdPath);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		long available = blockSize * availableBlocks;
		if (available >= 1000 * 1024 * 1024) {
			return 200 * 1024 * 1024;
		} else if (available >= 100 * 1024 * 1024) {
			// From 100 MB to 1000 MB free the budget is a fifth, so 500 MB free gives 100 MB. The
			// tiers meet at their boundaries: 1000 MB gives 200 MB, 100 MB gives 20 MB, and 40 MB
			// at half gives 20 MB.
			return (long) (available * 0.2f);
		} else if (available >= 40 * 1024 * 1024) {
			return 20 * 1024 * 1024;
		} else {
			return (long) (available * 0.5f);
		}
	}

	public static synchronized void startClean() {
		if (cleanTask == null) {
			cleanTask = new CacheCleanTask();
			cleanTask.execute(StorePaths.BANNER_DIR, StorePaths.COVER_DIR, StorePaths.PREVIEW_DIR, StorePaths.PREVIEW_ORIGIN_DIR);
		}
	}

	public static synchronized void cancelClean() {
		if (cleanTask != null) {
			// cancel(false) does not interrupt the task, which stops at its next isCancelled
			// check; the field is cleared right away.
			cleanTask.cancel(false);
		}
		cleanTask = null;
	}

	static File[] concatFiles(File[] files, File[] files2) {
		File[] result = new File[files.length + files2.length];
		System.arraycopy(files, 0, result, 0, files.length);
		System.arraycopy(files2, 0, result, files.length, files2.length);
		return result;
	}
}
