/*
 * Holds a cell layout item and a reloading flag for a later binding; ClearStateRunnable reads both
 * fields and then clears the launcher's reference to it.
 */
package unnamed;

import com.qihoo360.ilauncher.Launcher;

public class PendingBinding {
    CellInfo item;
    final Launcher launcher;
    boolean reloading;

    public PendingBinding(Launcher launch, CellInfo layoutInfo, boolean reloading) {
        this.launcher = launch;
        this.item = layoutInfo;
        this.reloading = reloading;
    }
}
