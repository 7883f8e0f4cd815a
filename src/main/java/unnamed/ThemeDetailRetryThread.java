/*
 * Background thread that reloads the detail screen's current theme with argument 11 and no
 * completion callback.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeDetailRetryThread extends Thread {
	final ThemeDetailActivity activity;
	public ThemeDetailRetryThread(ThemeDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		ThemeDetailActivity.getCurrentTheme(activity).load(Integer.valueOf(11), null);
	}
}
