/*
 * Hands the list of new components from bindFavoriteApps to the launcher's notifyNewComponents
 * when the launcher handler runs it.
 */
package unnamed;

import android.content.ComponentName;

import java.util.ArrayList;

class NotifyNewComponentsRunnable implements Runnable {
    final ArrayList<ComponentName> components;
    final LauncherDataCallbacks outer;

    NotifyNewComponentsRunnable(LauncherDataCallbacks dataCallbacks, ArrayList<ComponentName> arrayList) {
        outer = dataCallbacks;
        components = arrayList;
    }

    @Override
    public void run() {
        outer.launcher.notifyNewComponents(components);
    }
}
