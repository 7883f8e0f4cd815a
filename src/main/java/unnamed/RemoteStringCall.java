/*
 * Removes the entry for packageName through the launcher service and reports 1 or -1 to a
 * RemoveEntryCallback. The constructor's trailing Object argument is not stored.
 */
package unnamed;

import android.os.RemoteException;

class RemoteStringCall implements RemoteTask, RemoteAction {

    final LauncherServiceManager service;
    private final RemoveEntryCallback callback;
    private final int resultCode;
    private final String packageName;

    public RemoteStringCall(final LauncherServiceManager service,
                            final String packageName,
                            final RemoveEntryCallback callback,
                            final int resultCode,
                            @SuppressWarnings("UnusedParameters") final Object obj) {
        super();
        this.service = service;
        this.callback = callback;
        this.resultCode = resultCode;
        this.packageName = packageName;
    }

    /**
     * Reports 1 only when a connection exists and removeEntry returns normally. A null connection
     * or any Throwable, including one from the success callback, reports -1.
     */
    @Override
    public void runRemote() {
        try {
            if (service.launcherService != null) {
                service.launcherService.removeEntry(packageName);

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
     * Reports the constructor's code regardless of runRemote's result.
     */
    @Override
    public void notifyResult() {
        if (callback != null) {
            callback.onResult(resultCode);
        }
    }
}
