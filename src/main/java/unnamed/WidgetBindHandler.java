/*
 * Handler that unpacks a WidgetMessage and forwards its item, view, cell and screen to
 * bindWidgetView on the owning manager, on the thread whose looper the handler was built with.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.widget.WidgetView;

class WidgetBindHandler extends Handler {
	final LauncherWidgetManager owner;

	WidgetBindHandler(LauncherWidgetManager manager) {
		super();
		owner = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a WidgetMessage; any other object makes this cast throw.
		WidgetMessage request = (WidgetMessage) msg.obj;
		WidgetSourceItem info = request.info;
		WidgetView widgetView = request.view;
		int cellX = request.cellX;
		int cellY = request.cellY;
		int screen = request.screen;
		owner.bindWidgetView(info, widgetView, cellX, cellY, screen);
	}
}
