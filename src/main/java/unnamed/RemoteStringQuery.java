/*
 * Fetches the selected package name from the launcher service and passes it to a
 * StringResultCallback. notifyResult repeats the constructor's code with the string stored at that
 * moment.
 */
package unnamed;

import android.os.RemoteException;

class RemoteStringQuery implements RemoteTask, RemoteAction {

    final LauncherServiceManager service;
    private final StringResultCallback callback;
    private final int resultCode;
    private String value;

    public RemoteStringQuery(final LauncherServiceManager service,
                             final StringResultCallback callback,
                             final int resultCode,
                             final String value) {
        super();
        this.service = service;
        this.callback = callback;
        this.resultCode = resultCode;
        this.value = value;
    }

    /**
     * Reports 1 with the fetched name on success. A null connection or any Throwable, including
     * one from the success callback, reports -1 with null. The stored value changes only when the
     * fetch returns.
     */
    @Override
    public void runRemote() {
        try {
            if (service.launcherService != null) {
                value = service.launcherService.getSelectedPackage();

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
     * Uses the constructor's code, not the code runRemote reported.
     */
    @Override
    public void notifyResult() {
        if (callback != null) {
            callback.onResult(resultCode, value);
        }
    }
}
