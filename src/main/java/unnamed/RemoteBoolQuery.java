/*
 * Asks the launcher service whether packageName has an entry and passes the answer to a
 * BoolResultCallback. Every report carries the package name. runRemote performs the query, and
 * notifyResult repeats the stored state.
 */
package unnamed;

import android.os.RemoteException;

class RemoteBoolQuery implements RemoteTask, RemoteAction {

    final LauncherServiceManager service;
    private final BoolResultCallback callback;
    private final int resultCode;
    private final String packageName;
    private boolean result;

    public RemoteBoolQuery(final LauncherServiceManager service,
                           final BoolResultCallback callback,
                           final int resultCode,
                           final String packageName,
                           final boolean result) {
        super();
        this.service = service;
        this.callback = callback;
        this.resultCode = resultCode;
        this.packageName = packageName;
        this.result = result;
    }

    /**
     * Success reports 1 with the service's answer. A missing connection or any Throwable reports
     * -1 with false but leaves the stored result as it was. A throw from the success callback also
     * ends in the -1 report.
     */
    @Override
    public void runRemote() {
        try {
            if (service.launcherService != null) {
                result = service.launcherService.hasEntry(packageName);

                if (callback != null) {
                    callback.onResult(1, packageName, result);
                }
                return;
            }
        } catch (final RemoteException e) {
        } catch (final Throwable th) {
            // Just catch all here
        }
        // No service or the call failed
        if (callback != null) {
            callback.onResult(-1, packageName, false);
        }
    }

    /**
     * Repeats the constructor's code with the stored result, which runRemote overwrites only after
     * a query succeeds.
     */
    @Override
    public void notifyResult() {
        if (callback != null) {
            callback.onResult(resultCode, packageName, result);
        }
    }
}
