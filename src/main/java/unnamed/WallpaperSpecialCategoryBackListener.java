/*
 * Closes the special-category activity on click by calling finish, with no check of which view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperOnlineSpecialCategoryActivity;

public class WallpaperSpecialCategoryBackListener implements View.OnClickListener {
	final WallpaperOnlineSpecialCategoryActivity activity;

	public WallpaperSpecialCategoryBackListener(WallpaperOnlineSpecialCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
