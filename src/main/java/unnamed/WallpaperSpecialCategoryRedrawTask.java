/*
 * Makes the special-category grid wall lay itself out again and then redraw; it changes no data
 * and can be posted like any Runnable.
 */
package unnamed;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperOnlineSpecialCategoryActivity;

public class WallpaperSpecialCategoryRedrawTask implements Runnable {
	final WallpaperOnlineSpecialCategoryActivity activity;

	public WallpaperSpecialCategoryRedrawTask(WallpaperOnlineSpecialCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		WallpaperOnlineSpecialCategoryActivity.getGridWall(activity).requestLayout();
		WallpaperOnlineSpecialCategoryActivity.getGridWall(activity).invalidate();
	}

}
