/*
 * Named thread that frees one app widget ID on its host; removeWidget starts one per removal so
 * the host call runs off the caller's thread.
 */
package unnamed;

class WidgetDeleteThread extends Thread {
	final LauncherWidgetManager manager;
	final LauncherWidgetHost host;
	final int appWidgetId;

	WidgetDeleteThread(LauncherWidgetManager manager, String name, LauncherWidgetHost host, int appWidgetId) {
		super(name);
		this.manager = manager;
		this.host = host;
		this.appWidgetId = appWidgetId;
	}

	@Override
	public void run() {
		host.deleteAppWidgetId(appWidgetId);
	}
}
