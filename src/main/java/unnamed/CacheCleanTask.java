/*
 * Background task that trims the cache folders to CacheCleaner's size budget. It gathers the files
 * of each given directory, sorts them newest first and deletes every file from the point where the
 * running total reaches the budget. Finishing clears CacheCleaner.cleanTask so startClean can
 * launch a new run.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.util.Arrays;

final class CacheCleanTask extends AsyncTask<String, Integer, Boolean> {
	@Override
	protected Boolean doInBackground(String... paths) {
		return cleanFiles(paths);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onCleanFinished(result);
	}

	protected Boolean cleanFiles(String... paths) {
		boolean result = true;
		// A cancelled run returns true, the same as a finished one.
		if (isCancelled()) {
			return true;
		}
		if (!StorageUtils.isSdCardAvailable()) {
			return true;
		}
		long freeSpace = CacheCleaner.getFreeSpaceThreshold();
		// 收集所有目录下的文件，再按最后修改时间排序
		File[] arr = null;
		for (String path : paths) {
			File file = new File(path);
			if (file.exists() && file.isDirectory()) {
				if (isCancelled()) {
					return true;
				}
				File[] listFiles = file.listFiles();
				if (arr != null) {
					listFiles = CacheCleaner.concatFiles(arr, listFiles);
				}
				arr = listFiles;
			}
		}
		if (arr != null) {
			Arrays.sort(arr, new LastModifiedComparator());
			if (isCancelled()) {
				return true;
			}
			// 从最新的文件开始累加大小，超出上限后删除较旧的文件
			long sum = 0;
			for (File file : arr) {
				if (isCancelled()) {
					return true;
				}
				sum += file.length();
				// For example, with a 20 MB budget and three 8 MB files the totals are 8, 16 and
				// 24 MB, so only the third file is deleted.
				if (sum >= freeSpace) {
					FileCopier.delete(file);
				}
			}
		}
		return result;
	}

	protected void onCleanFinished(Boolean result) {
		super.onPostExecute(result);
		CacheCleaner.cleanTask = null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
