/*
 * Click handler with the same effect as SaveAndFinishClickListener: it saves the activity
 * adapter's selections first and only then finishes the activity.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.features.taskmanager.WhiteListExcludeAppsActivity;

public class WhiteListSaveClickListener
    implements android.view.View.OnClickListener
{

	final WhiteListExcludeAppsActivity activity;

	public WhiteListSaveClickListener(WhiteListExcludeAppsActivity activity)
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
