/*
 * Finishes the rank activity when the view it is registered on is clicked, whatever view that is.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperRankActivity;

public class WallpaperRankBackListener implements View.OnClickListener {
	final WallpaperRankActivity activity;

	public WallpaperRankBackListener(WallpaperRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
