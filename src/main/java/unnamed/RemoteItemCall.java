/*
 * Saves a ParcelableStringList entry through the launcher service and reports 1 or -1 to an
 * EntryUpdateCallback. The constructor's last Object argument is not kept.
 */
package unnamed;

import android.os.RemoteException;

class RemoteItemCall implements RemoteTask, RemoteAction {

    final LauncherServiceManager service;
    private final EntryUpdateCallback callback;
    private final int resultCode;
    private final ParcelableStringList item;

    public RemoteItemCall(final LauncherServiceManager service,
                          final ParcelableStringList item,
                          final EntryUpdateCallback callback,
                          final int resultCode,
                          @SuppressWarnings("UnusedParameters") final Object obj) {
        super();
        this.service = service;
        this.callback = callback;
        this.resultCode = resultCode;
        this.item = item;
    }

    /**
     * Reports 1 only when a connection exists and saveEntry returns normally. A null connection or
     * any Throwable, even one from the success callback, gives -1.
     */
    @Override
    public void runRemote() {
        try {
            if (service.launcherService != null) {
                service.launcherService.saveEntry(item);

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
     * Reports the constructor's code whether or not runRemote ran or succeeded.
     */
    @Override
    public void notifyResult() {
        if (callback != null) {
            callback.onResult(resultCode);
        }
    }
}
