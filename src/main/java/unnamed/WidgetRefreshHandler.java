/*
 * A handler that finishes a widget view's screen-out step (message 1) or screen-in step (message
 * 2) once the launcher workspace is no longer busy.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.widget.WidgetView;

public class WidgetRefreshHandler extends Handler {

	final WidgetView view;

	public WidgetRefreshHandler(WidgetView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// while the workspace is busy, the message is posted again later
		switch (msg.what) {
		case 1:
			if (view.getContext() instanceof Launcher
			        && ((Launcher) view.getContext()).getWorkspace().isBusy()) {
				Handler t = WidgetView.getScreenHandler(view);
				// Re-sent through the view's screen handler, after a minute for screen-out and
				// after 200 ms for screen-in. Other message codes are ignored.
				t.sendEmptyMessageDelayed(1, 60000L);
			} else {
				view.onScreenOutDone();
			}
			break;
		case 2:
			if (view.getContext() instanceof Launcher
			        && ((Launcher) view.getContext()).getWorkspace().isBusy()) {
				Handler t = WidgetView.getScreenHandler(view);
				t.sendEmptyMessageDelayed(2, 200L);
			} else {
				view.onScreenInDone();
			}
			break;
		}
	}

}
