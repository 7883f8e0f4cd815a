package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * While the screen-edit widget panel is shown, a package added, removed or changed (it may bring
 * or take app widgets and plug-in widgets) makes the panel reload its icons (handler message 1).
 */
class WidgetChangeReceiver extends BroadcastReceiver {
	final WidgetSubPanel owner;
	final IntentFilter filter = new IntentFilter();

	WidgetChangeReceiver(WidgetSubPanel owner) {
		this.owner = owner;
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addDataScheme("package");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.handler.sendEmptyMessage(1);
	}
}
