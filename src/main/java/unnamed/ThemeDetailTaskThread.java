/*
 * Background thread that loads the given theme item with argument 11 and no callback, keeping the
 * load off the calling thread.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeDetailTaskThread extends Thread {
	final ThemeDetailActivity activity;
	final ThemeItem2 task;
	public ThemeDetailTaskThread(ThemeDetailActivity activity, ThemeItem2 task) {
		this.activity = activity;
		this.task = task;
	}
	@Override
	public void run() {
		task.load(Integer.valueOf(11), null);
	}
}
