/*
 * Fetches the current widget's UserInfo from the launcher service and passes it to an
 * ObjectResultCallback. notifyResult repeats the constructor's code with the value stored at that
 * moment.
 */
package unnamed;

import android.os.RemoteException;

class RemoteObjectQuery implements RemoteTask, RemoteAction {

    final LauncherServiceManager service;
    private final ObjectResultCallback callback;
    private final int resultCode;
    private UserInfo value;

    public RemoteObjectQuery(final LauncherServiceManager service,
                             final ObjectResultCallback callback,
                             final int resultCode,
                             final UserInfo value) {
        super();
        this.service = service;
        this.callback = callback;
        this.resultCode = resultCode;
        this.value = value;
    }

    /**
     * Reports 1 with the fetched object on success. A null connection or any Throwable, including
     * one from the success callback, reports -1 with null. The stored value changes only when the
     * fetch returns.
     */
    @Override
    public void runRemote() {
        try {
            if (service.launcherService != null) {
                value = service.launcherService.getCurrentWidget();

                if (callback != null) {
                    callback.onResult(1, value);
                }
                return;
            }
        } catch (final RemoteException e) {
        } catch (final Throwable th) {
            // Just catch all here
        }
        // No service or the call failed
        if (callback != null) {
            callback.onResult(-1, null);
        }
    }

    /**
     * Uses the constructor's code rather than runRemote's 1 or -1.
     */
    @Override
    public void notifyResult() {
        if (callback != null) {
            callback.onResult(resultCode, value);
        }
    }
}
