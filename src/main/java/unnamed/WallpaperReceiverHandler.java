/*
 * Shows text for message code 1 through showToastFor when obj is a String, using the receiver's
 * own context; other codes, non-String payloads, or a receiver without a context are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperReceiver;

public class WallpaperReceiverHandler extends Handler {
	final WallpaperReceiver receiver;

	public WallpaperReceiverHandler(WallpaperReceiver receiver) {
		super();
		this.receiver = receiver;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what != 1 || WallpaperReceiver.getContext(receiver) == null) {
			return;
		}
		if (msg.obj != null && msg.obj instanceof String) {
			WallpaperReceiver.showToastFor(receiver, WallpaperReceiver.getContext(receiver),  (String)msg.obj);
		}
	}

}
