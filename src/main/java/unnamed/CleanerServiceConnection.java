/*
 * Binder callback for WhiteListManager that turns the cleaner service binder into its interface
 * and stores it on the manager. It clears the field on disconnect, so pushToService skips sending
 * rules and bindCleanerService may bind again.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class CleanerServiceConnection
    implements ServiceConnection
{

    final WhiteListManager manager;

    CleanerServiceConnection(WhiteListManager whitelistmanager)
    {
        super();
        manager = whitelistmanager;
    }

    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        WhiteListManager whitelistmanager = manager;
        SysClearService sysclearservice = SysClearStub.asInterface(ibinder);
        whitelistmanager.cleanerService = sysclearservice;
    }

    public void onServiceDisconnected(ComponentName componentname)
    {
        manager.cleanerService = null;
    }
}
