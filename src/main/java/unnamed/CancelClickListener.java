/*
 * Click handler that closes the exclude-apps screen without saving, unlike
 * SaveAndFinishClickListener, which saves the adapter first.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.features.taskmanager.WhiteListExcludeAppsActivity;

public class CancelClickListener
    implements android.view.View.OnClickListener
{

	final WhiteListExcludeAppsActivity activity;

	public CancelClickListener(WhiteListExcludeAppsActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.finish();
	}
}
