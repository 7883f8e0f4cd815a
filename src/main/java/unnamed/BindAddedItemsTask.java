/*
 * Runs on the model's queue to apply PackageUpdatedTask's removed items, but only if the model's
 * callbacks are still the instance captured when the task was posted.
 */
package unnamed;

import java.util.ArrayList;

class BindAddedItemsTask implements Runnable {
    final PackageUpdatedTask outer;
    final LauncherCallbacks callbacks;
    final boolean animate;
    final ArrayList items;

    BindAddedItemsTask(PackageUpdatedTask outer, LauncherCallbacks callbacks, boolean animate, ArrayList items) {
        this.outer = outer;
        this.callbacks = callbacks;
        this.animate = animate;
        this.items = items;
    }

    @Override
    public void run() {
        final LauncherCallbacks cb = outer.getCallbacks();
        if (callbacks == cb) {
            // animate is false only for action 4; it then removes the shortcuts instead of
            // updating them and signalling the workspace loaded.
            if (animate) {
                callbacks.updateShortcuts(items);
                callbacks.onWorkspaceLoaded();
            } else {
                callbacks.removeShortcuts(items);
            }
        }
    }
}
