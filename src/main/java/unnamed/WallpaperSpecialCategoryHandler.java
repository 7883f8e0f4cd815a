/*
 * Requests the special-category activity's next page for every message, regardless of its what
 * code or payload, on the looper of the thread that created the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperOnlineSpecialCategoryActivity;

public class WallpaperSpecialCategoryHandler extends Handler {
	final WallpaperOnlineSpecialCategoryActivity activity;

	public WallpaperSpecialCategoryHandler(WallpaperOnlineSpecialCategoryActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		WallpaperOnlineSpecialCategoryActivity.loadNextPage(activity);
	}

}
