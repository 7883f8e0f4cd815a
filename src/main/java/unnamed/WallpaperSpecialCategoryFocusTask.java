/*
 * Makes the special-category grid wall focusable both for key navigation and in touch mode; as a
 * Runnable it can be posted to run later.
 */
package unnamed;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperOnlineSpecialCategoryActivity;

public class WallpaperSpecialCategoryFocusTask implements Runnable {
	final WallpaperOnlineSpecialCategoryActivity activity;

	public WallpaperSpecialCategoryFocusTask(WallpaperOnlineSpecialCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
        WallpaperOnlineSpecialCategoryActivity.getGridWall(activity).setFocusable(true);
        WallpaperOnlineSpecialCategoryActivity.getGridWall(activity).setFocusableInTouchMode(true);
	}

}
