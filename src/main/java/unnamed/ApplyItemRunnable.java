/*
 * Wraps a launcher applyItem call as a Runnable: the workspace, item and animate flag are fixed at
 * construction and passed through unchanged each time run is called.
 */
package unnamed;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.screens.Workspace;

public class ApplyItemRunnable implements Runnable {
    final boolean animate;
    final ItemData item;
    final Launcher launcher;
    final Workspace workspace;

    public ApplyItemRunnable(Launcher launch, Workspace workspace, ItemData item, boolean animate) {
        this.launcher = launch;
        this.workspace = workspace;
        this.item = item;
        this.animate = animate;
    }

    @Override
    public void run() {
        this.launcher.applyItem(this.workspace, this.item, this.animate);
    }
}
