/*
 * Implements the item change callback with empty methods, so both single and batch item change
 * notifications are accepted and have no effect.
 */
package unnamed;

import com.qihoo360.ilauncher.Launcher;

import java.util.ArrayList;

public class NoopLauncherCallback implements ItemChangeCallback {
    final Launcher launcher;

    public NoopLauncherCallback(Launcher launch) {
        this.launcher = launch;
    }

    @Override
    public void onItemsChanged(ArrayList<ItemData> arrayList) {
    }

    @Override
    public void onItemChanged(ItemData itemInfo2) {
    }
}
