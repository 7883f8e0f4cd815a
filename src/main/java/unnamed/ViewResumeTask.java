/*
 * Runnable that calls onResume on one widget view; replacePluginWidget posts it so the resume runs
 * later on the view's queue.
 */
package unnamed;

import com.qihoo360.ilauncher.widget.WidgetView;

class ViewResumeTask implements Runnable {
	final LauncherWidgetManager owner;
	final WidgetView view;

	ViewResumeTask(LauncherWidgetManager manager, WidgetView view) {
		owner = manager;
		this.view = view;
	}

	@Override
	public void run() {
		view.onResume();
	}
}
