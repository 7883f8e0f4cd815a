/*
 * Dialog button listener that records a "download" analytics event for the clock widget, then
 * starts that widget's download through AdWidgetView.downloadWidget.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo360.ilauncher.widget.AdWidgetView;

public final class ClockAdClickListener implements DialogInterface.OnClickListener {
	final Context context;

	public ClockAdClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Logged before the download call, so the event is recorded even if starting the download
		// fails.
		AnalyticsLogger.recordClockWidget("download");
		AdWidgetView.downloadWidget(this.context, "net.renrira.launcher.widget.clock");
	}
}
