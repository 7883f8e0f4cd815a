/*
 * Posted by PackageUpdatedTask with the workspace's extra items. When run, it hands them to
 * bindSearchApps, provided the model still reports the same callbacks instance as when posted.
 */
package unnamed;

import java.util.ArrayList;

class BindRemovedItemsTask implements Runnable {
    final PackageUpdatedTask outer;
    final LauncherCallbacks callbacks;
    final ArrayList items;

    BindRemovedItemsTask(PackageUpdatedTask outer, LauncherCallbacks callbacks, ArrayList items) {
        this.outer = outer;
        this.callbacks = callbacks;
        this.items = items;
    }

    @Override
    public void run() {
        final LauncherCallbacks cb = outer.getCallbacks();
        if (callbacks == cb) {
            callbacks.bindSearchApps(items);
        }
    }
}
