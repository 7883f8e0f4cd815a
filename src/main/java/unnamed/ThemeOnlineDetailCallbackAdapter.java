/*
 * Task listener that overrides only bitmap loading, forwarding each loaded preview item to the
 * activity's dispatchPreviewLoaded.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeOnlineDetailCallbackAdapter extends EmptyTaskListener{
	final ThemeOnlineDetailActivity activity; 
	public ThemeOnlineDetailCallbackAdapter(ThemeOnlineDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onBitmapLoaded(BitmapItem item) {
		ThemeOnlineDetailActivity.dispatchPreviewLoaded(activity, item);
	}
}
