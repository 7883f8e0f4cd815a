/*
 * Follows the same binding pattern as CleanerServiceConnection but for the exclude-apps activity.
 * The service interface from the binder goes to the activity through its static setter, and null
 * goes to it when the connection drops.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo360.ilauncher.features.taskmanager.WhiteListExcludeAppsActivity;

public class ExcludeAppsServiceConnection
    implements ServiceConnection
{

	final WhiteListExcludeAppsActivity activity;

	public ExcludeAppsServiceConnection(WhiteListExcludeAppsActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName name, IBinder binder)
	{
		SysClearService service = SysClearStub.asInterface(binder);
		WhiteListExcludeAppsActivity.setService(activity, service);
	}

	public void onServiceDisconnected(ComponentName name)
	{
		WhiteListExcludeAppsActivity.setService(activity, null);
	}
}
