/*
 * When run, signals onBindComplete, but only if the model's lookup of the captured callbacks
 * returns non-null; otherwise it does nothing.
 */
package unnamed;

class CallbackDoneRunnable implements Runnable {
    final GridPlacement loader;
    final LauncherCallbacks callbacks;

    CallbackDoneRunnable(GridPlacement loader,  LauncherCallbacks callbacks) {
        this.loader = loader;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        LauncherCallbacks cb = loader.model.getCallbacks(callbacks);
        if (cb != null) {
            cb.onBindComplete();
        }
    }
}
