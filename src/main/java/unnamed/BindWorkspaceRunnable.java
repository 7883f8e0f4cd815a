/*
 * Hands a folder map and a workspace root to the launcher callbacks when run, provided the
 * holder's lookup of the captured callbacks returns non-null.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;

class BindWorkspaceRunnable implements Runnable {
    final LoadedAppsBinder model;
    final LauncherCallbacks callbacks;
    final HashMap workspaceMap;
    final FolderInfo workspace;

    BindWorkspaceRunnable(LoadedAppsBinder model,  LauncherCallbacks callbacks, HashMap workspaceMap, FolderInfo workspace) {
        this.model = model;
        this.callbacks = callbacks;
        this.workspaceMap = workspaceMap;
        this.workspace = workspace;
    }

    @Override
    public void run() {
        LauncherCallbacks cb = model.callbackHolder.getCallbacks(callbacks);
        if (cb != null) {
            // On every run the folder map is bound first and the workspace second. With no
            // callbacks, neither is bound and only a log line is written.
            cb.bindFolders(workspaceMap);
            cb.bindWorkspace(workspace);
        } else {
            Log.i("Launcher.Model", "not binding apps: no Launcher activity");
        }
    }
}
