/*
 * Content observer that makes the manager's widget host start listening again on every change it
 * is told about.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

class WidgetObserver extends ContentObserver {
	final LauncherWidgetManager owner;

	public WidgetObserver(LauncherWidgetManager manager) {
		// The Handler is bound to the creating thread's looper, so onChange runs on that thread.
		super(new Handler());
		owner = manager;
	}

	@Override
	public void onChange(boolean selfChange) {
		owner.startWidgetHost();
	}
}
