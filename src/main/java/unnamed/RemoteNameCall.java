/*
 * Deletes the entry named by name through the launcher service and reports 1 or -1 to an
 * EntryUpdateCallback. The constructor's last Object argument is not stored.
 */
package unnamed;

import android.os.RemoteException;

class RemoteNameCall implements RemoteTask, RemoteAction {

    final LauncherServiceManager service;
    private final EntryUpdateCallback callback;
    private final int resultCode;
    private final String name;

    public RemoteNameCall(final LauncherServiceManager service, final String name,
                          final EntryUpdateCallback callback,
                          final int resultCode,
                          @SuppressWarnings("UnusedParameters") final Object unused) {
        super();
        this.service = service;
        this.callback = callback;
        this.resultCode = resultCode;
        this.name = name;
    }

    /**
     * Reports 1 only when a connection exists and deleteEntry returns. A null connection or any
     * Throwable, even one thrown by the success callback, gives -1.
     */
    @Override
    public void runRemote() {
        try {
            if (service.launcherService != null) {
                service.launcherService.deleteEntry(name);

                if (callback != null) {
                    callback.onResult(1);
                }
                return;
            }
        } catch (final RemoteException e) {
        } catch (final Throwable th) {
            // Just catch all here
        }
        // No service or the call failed
        if (callback != null) {
            callback.onResult(-1);
        }
    }

    /**
     * Reports the constructor's code, independent of runRemote's outcome.
     */
    @Override
    public void notifyResult() {
        if (callback != null) {
            callback.onResult(resultCode);
        }
    }
}
