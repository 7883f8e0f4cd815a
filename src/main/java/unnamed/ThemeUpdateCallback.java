/*
 * Stores one batch response of a ThemeUpdateManager.fetchUpdates call in the shared results array.
 * The callback that fills the last placeholder slot merges all batches into the cache file, clears
 * the updating flag and sends message 21 to the handler.
 */
package unnamed;

import android.os.Handler;

class ThemeUpdateCallback implements ResultListener {
	final ThemeUpdateManager manager;
	final int index;
	final String[] results;
	final Handler handler;

	ThemeUpdateCallback(ThemeUpdateManager manager, String[] results, int index, Handler handler) {
		this.manager = manager;
		this.results = results;
		this.index = index;
		this.handler = handler;
	}

	@Override
	public synchronized void onResult(int result, String s) {
		this.results[this.index] = s;
		boolean shouldNotify = true;
		for (int j = 0; j < this.results.length; j++) {
			if (this.results[j].equals(ThemeUpdateManager.placeholder)) {
				shouldNotify = false;
				break;
			}
		}
		if (shouldNotify) {
			this.manager.updating = false;
			this.manager.saveCache(manager.mergeJsonArrays(this.results));
			this.handler.sendEmptyMessage(21);
		}
	}
}
