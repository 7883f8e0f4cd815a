/*
 * Posted by PackageUpdatedTask with the added items. When run, it passes them to both
 * bindFavoriteApps and bindShortcuts, but only if the model's callbacks are still the captured
 * instance.
 */
package unnamed;

import java.util.ArrayList;

class BindItemsTask implements Runnable {
    final PackageUpdatedTask outer;
    final LauncherCallbacks callbacks;
    final ArrayList items;

    BindItemsTask(PackageUpdatedTask outer, LauncherCallbacks callbacks, ArrayList items) {
        this.outer = outer;
        this.callbacks = callbacks;
        this.items = items;
    }

    @Override
    public void run() {
        final LauncherCallbacks cb = outer.getCallbacks();
        if (callbacks == cb) {
            callbacks.bindFavoriteApps(items);
            callbacks.bindShortcuts(items);
        }
    }
}
