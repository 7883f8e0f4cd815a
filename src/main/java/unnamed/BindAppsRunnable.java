/*
 * Delivers a prepared app list to the launcher callbacks when run.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

class BindAppsRunnable implements Runnable {
    final LoadedAppsBinder model;
    final LauncherCallbacks callbacks;
    final ArrayList apps;

    BindAppsRunnable(LoadedAppsBinder model,  LauncherCallbacks callbacks, ArrayList apps) {
        this.model = model;
        this.callbacks = callbacks;
        this.apps = apps;
    }

    @Override
    public void run() {
        // The list reaches bindShortcuts only if the holder's lookup of the captured callbacks
        // returns non-null; otherwise the list is logged and dropped.
        LauncherCallbacks cb = model.callbackHolder.getCallbacks(callbacks);
        if (cb != null) {
            cb.bindShortcuts(apps);
        } else {
            Log.i("Launcher.Model", "not binding apps: no Launcher activity");
        }
    }
}
