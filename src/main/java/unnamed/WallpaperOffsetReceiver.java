/*
 * Broadcast receiver that copies the int array from a wallpaper-offset query result into
 * FlyWallpaperActivity's static field; broadcasts with any other action are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.flywallpaper.activity.FlyWallpaperActivity;

public class WallpaperOffsetReceiver extends
		BroadcastReceiver {
	
	final FlyWallpaperActivity activity;
	
	public WallpaperOffsetReceiver(FlyWallpaperActivity flywallpaperactivity)
	{
		super();
		activity = flywallpaperactivity;
	}

	public void onReceive(Context context, Intent intent) {
		String str = intent.getAction();
		if("com.qihoo360.ilauncher.action.QUERY_WALLPAPER_OFFSET_RESULT".equals(str)) {
			// Becomes null if the result broadcast carries no "extra_result" array, and overwrites
			// any earlier value.
			FlyWallpaperActivity.wallpaperOffset = intent.getIntArrayExtra("extra_result");
		}
	}
}
