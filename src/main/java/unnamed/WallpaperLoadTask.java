/*
 * Loads a wallpaper list for the given id through WallpaperApi.loadWallpaperPage, with arguments 1
 * and "hots", and applies the list's first item. The id is stored under wallpaperCurId only when
 * applying succeeds. Every path clears the receiver's setting-next flag, and an empty or null list
 * also sends message 1 with the failure text to the receiver's handler.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperReceiver;

import java.util.ArrayList;

public class WallpaperLoadTask implements Runnable {
	final WallpaperReceiver receiver;
	final Context context;
	final int wallpaperId;
	
	public WallpaperLoadTask(WallpaperReceiver receiver, Context context, int id) {
		this.receiver = receiver;
		this.context = context;
		wallpaperId = id;
	}

	@Override
	public void run() {
		Looper.prepare();
		ArrayList<WallpaperItem>  wallpaperList = WallpaperApi.loadWallpaperPage(context, wallpaperId, 1, "hots");
		if (wallpaperList != null && wallpaperList.size() > 0) {
			if (wallpaperList.get(0) == null) {
				WallpaperReceiver.setSettingNext(false);
				return;
			} else {
				if (WallpaperReceiver.applyWallpaperFor(receiver, context, wallpaperList.get(0))) {
					WallpaperFiles.putIntPref(context, "wallpaperCurId", wallpaperId);
				}
				WallpaperReceiver.setSettingNext(false);
			}
		} else {
			WallpaperReceiver.setSettingNext(false);
			Message msg = WallpaperReceiver.getHandler(receiver).obtainMessage(1);
			msg.obj = context.getString(ResourceIds2.failed);
			WallpaperReceiver.getHandler(receiver).sendMessage(msg);
		}
	}

}
