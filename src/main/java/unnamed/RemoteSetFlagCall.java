/*
 * Turns the entry for packageName on or off through the launcher service and reports the outcome
 * to a StringCallback. Every report, success or failure, carries the package name.
 */
package unnamed;

import android.os.RemoteException;

class RemoteSetFlagCall implements RemoteTask, RemoteAction {

    final LauncherServiceManager service;

    private final StringCallback callback;

    private final int resultCode;

    private final String packageName;

    private final boolean enabled;

    public RemoteSetFlagCall(final LauncherServiceManager service,
                             final StringCallback callback,
                             final int resultCode,
                             final String packageName,
                             final boolean enabled) {
        super();
        this.service = service;
        this.callback = callback;
        this.resultCode = resultCode;
        this.packageName = packageName;
        this.enabled = enabled;
    }

    /**
     * Reports 1 only when a connection exists and setEntryEnabled returns. A null connection or
     * any Throwable, even one thrown inside the success callback, reports -1.
     */
    @Override
    public void runRemote() {
        try {
            if (service.launcherService != null) {
                service.launcherService.setEntryEnabled(packageName, enabled);

                if (callback != null) {
                    callback.onResult(1, packageName);
                }
                return;
            }
        } catch (final RemoteException e) {
        } catch (final Throwable th) {
            // Just catch all here
        }
        // No service or the call failed
        if (callback != null) {
            callback.onResult(-1, packageName);
        }
    }

    /**
     * Repeats the constructor's code with the package name. The enabled value is never reported.
     */
    @Override
    public void notifyResult() {
        if (callback != null) {
            callback.onResult(resultCode, packageName);
        }
    }
}
