/*
 * Index change listener that moves the online detail image container to the given screen and
 * selects the same index in the page indicator.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeOnlineDetailProgressListener implements IndexChangeListener{
	final ThemeOnlineDetailActivity activity;
	public ThemeOnlineDetailProgressListener(ThemeOnlineDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onIndexChanged(int index) {
		ThemeOnlineDetailActivity.getImageContainer(activity).setCurrentScreen(index);
		ThemeOnlineDetailActivity.getIndicator(activity).selectItem(index);
	}
}
