/*
 * Posted by PackageUpdatedTask with the modified items. When run on the queue, it passes them to
 * bindRemovedApps, and does nothing if the model's callbacks were replaced after posting.
 */
package unnamed;

import java.util.ArrayList;

class BindUpdatedItemsTask implements Runnable {
    final PackageUpdatedTask outer;
    final LauncherCallbacks callbacks;
    final ArrayList items; // ArrayList<ItemInfo>

    BindUpdatedItemsTask(PackageUpdatedTask outer, LauncherCallbacks callbacks, ArrayList items) {
        this.outer = outer;
        this.callbacks = callbacks;
        this.items = items;
    }

    @Override
    public void run() {
        final LauncherCallbacks cb = outer.getCallbacks();
        if (callbacks == cb) {
            callbacks.bindRemovedApps(items);
        }
    }
}
