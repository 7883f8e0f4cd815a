/*
 * Click handler that saves the exclude-apps adapter's selections and then closes the activity, so
 * the choices are stored before the screen goes away.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.features.taskmanager.WhiteListExcludeAppsActivity;

public class SaveAndFinishClickListener
    implements android.view.View.OnClickListener
{

	final WhiteListExcludeAppsActivity activity;

	public SaveAndFinishClickListener(WhiteListExcludeAppsActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(View view)
	{
		WhiteListExcludeAppsActivity.getAdapter(activity).save();
		activity.finish();
	}
}
