/*
 * Handles a retried special-category load: success refreshes the grid, failure calls
 * showFailedToast with the model's status, and in both cases the scroll view's load-more is
 * switched back on.
 */
package unnamed;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperOnlineSpecialCategoryActivity;

public class WallpaperSpecialCategoryRetryCallback implements LoadResultListener {
	final WallpaperOnlineSpecialCategoryActivity activity;

	public WallpaperSpecialCategoryRetryCallback(WallpaperOnlineSpecialCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			WallpaperOnlineSpecialCategoryActivity.refreshGrid(activity);
		} else {
			activity.showFailedToast(WallpaperOnlineSpecialCategoryActivity.getSubjectModel(activity).getStatus());
		}
		WallpaperOnlineSpecialCategoryActivity.getScrollView(activity).setCanloadmore(true);
	}

}
