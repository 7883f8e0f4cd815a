/*
 * Index change listener that keeps the detail screen's slide view and page indicator on the same
 * index, moving the slide view first and then selecting the indicator.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeDetailProgressListener implements IndexChangeListener{
	final ThemeDetailActivity activity;
	public ThemeDetailProgressListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onIndexChanged(int index) {
		ThemeDetailActivity.getSlideView(ThemeDetailActivity.getThisActivity(activity)).setCurrentScreen(index);
		ThemeDetailActivity.selectIndicator(ThemeDetailActivity.getThisActivity(activity), index);
	}
}
