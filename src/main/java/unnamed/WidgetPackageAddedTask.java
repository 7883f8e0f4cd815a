package unnamed;

/**
 * Tells the launcher about a widget package, if its callbacks are still the current ones.
 */
class WidgetPackageAddedTask implements Runnable {
    final PackageUpdatedTask outer;
    final LauncherCallbacks callbacks;
    final String packageName;

    WidgetPackageAddedTask(PackageUpdatedTask outer, LauncherCallbacks callbacks, String packageName) {
        this.outer = outer;
        this.callbacks = callbacks;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        final LauncherCallbacks cb = outer.getCallbacks();
        if (callbacks == cb) {
            callbacks.unbindPackage(packageName);
        }
    }
}
