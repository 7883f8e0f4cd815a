/*
 * Item load callback that closes the detail screen through finishWithStateChanged once loading
 * completes, whichever item was loaded.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeRemovedCallback implements ItemLoadCallback {
	final ThemeDetailActivity activity;
	public ThemeRemovedCallback(ThemeDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemLoaded(ThemeItem2 item) {
		ThemeDetailActivity.finishWithStateChanged(ThemeDetailActivity.getThisActivity(activity));
	}
}
