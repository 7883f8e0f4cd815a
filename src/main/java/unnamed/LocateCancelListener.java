/*
 * When the locating progress dialog is cancelled, stops the running locate through the activity's
 * location helper.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class LocateCancelListener implements
		DialogInterface.OnCancelListener {
	final CityQueryActivity activity;

	public LocateCancelListener(CityQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		CityQueryActivity.getLocationHelper(activity).stop();
	}
}
