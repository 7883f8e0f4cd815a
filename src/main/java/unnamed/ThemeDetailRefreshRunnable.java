/*
 * Runnable whose only work is calling ThemeDetailActivity.releaseThemes on the stored activity.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeDetailRefreshRunnable implements Runnable {
	final ThemeDetailActivity activity;
	public ThemeDetailRefreshRunnable(ThemeDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		ThemeDetailActivity.releaseThemes(activity);
	}
}
