/*
 * Binding callbacks that pass every connect and disconnect to the owner's handler as a
 * ServiceConnectedRunnable, so the manager's connection fields change only on that handler's
 * thread.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceConnectionImpl implements ServiceConnection {

    final LauncherServiceManager owner;

    ServiceConnectionImpl(final LauncherServiceManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        // A disconnect posts null, so tasks run afterwards find no service.
        owner.handler.post(new ServiceConnectedRunnable(owner, null));
    }

    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
        ILauncherService conn = null;
        try {
            // If wrapping the binder throws, the posted connection is null, the same as after a
            // disconnect.
            conn = LauncherServiceStub.asInterface(iBinder);
        } catch (final Throwable th) {
            // Just catch all here
        }
        owner.handler.post(new ServiceConnectedRunnable(owner, conn));
    }
}
