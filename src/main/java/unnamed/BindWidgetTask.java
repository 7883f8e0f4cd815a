/*
 * Queued by PackageUpdatedTask for a package whose name matches a fixed prefix. When run, it calls
 * updateAppsOfPackage with that name if the captured callbacks are still current.
 */
package unnamed;

class BindWidgetTask implements Runnable {
    final PackageUpdatedTask outer;
    final LauncherCallbacks callbacks;
    final String packageName;

    BindWidgetTask(PackageUpdatedTask outer, LauncherCallbacks callbacks, String packageName) {
        this.outer = outer;
        this.callbacks = callbacks;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        final LauncherCallbacks cb = outer.getCallbacks();
        if (callbacks == cb) {
            callbacks.updateAppsOfPackage(packageName);
        }
    }
}
