/*
 * Dialog button listener that starts the calendar widget download through
 * AdWidgetView.downloadWidget, using the Context passed in at construction.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo360.ilauncher.widget.AdWidgetView;

public final class CalendarAdClickListener implements DialogInterface.OnClickListener {
	final Context context;

	public CalendarAdClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AdWidgetView.downloadWidget(this.context, "net.renrira.launcher.widget.calendar");
	}
}
