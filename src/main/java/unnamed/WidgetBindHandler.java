package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.widget.WidgetView;

/**
 * Runs bindWidgetView for each message; msg.obj must be a WidgetMessage.
 */
class WidgetBindHandler extends Handler {
	final LauncherWidgetManager owner;

	WidgetBindHandler(LauncherWidgetManager manager) {
		super();
		owner = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		WidgetMessage songFav = (WidgetMessage) msg.obj;
		WidgetSourceItem info = songFav.info;
		WidgetView widgetView = songFav.view;
		int cellX = songFav.cellX;
		int cellY = songFav.cellY;
		int screen = songFav.screen;
		owner.bindWidgetView(info, widgetView, cellX, cellY, screen);
	}
}
