/*
 * Asks the launcher service to refresh and reports 1 or -1 to an IntResultCallback. notifyResult
 * repeats the constructor's code.
 */
package unnamed;

import android.os.RemoteException;

class RemoteVoidCall implements RemoteTask, RemoteAction {

    final LauncherServiceManager service;
    private final IntResultCallback callback;
    private final int resultCode;

    public RemoteVoidCall(final LauncherServiceManager service, final IntResultCallback callback,
                          final int resultCode) {
        super();
        this.service = service;
        this.callback = callback;
        this.resultCode = resultCode;
    }

    /**
     * Reports 1 only when a connection exists and refresh returns. A null connection or any
     * Throwable, even from the success callback, reports -1.
     */
    @Override
    public void runRemote() {
        try {
            if (service.launcherService != null) {
                service.launcherService.refresh();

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
     * Reports the constructor's code whether or not runRemote ran.
     */
    @Override
    public void notifyResult() {
        if (callback != null) {
            callback.onResult(resultCode);
        }
    }
}
