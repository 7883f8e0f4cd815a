package unnamed;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.component.choiceapps.AddUserExFolder;

public class FolderLoadThread extends Thread {

    final AddUserExFolder folder;

    public FolderLoadThread(AddUserExFolder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        // Assumes the application context is a LauncherApplication. If it is not, the cast throws
        // and this thread ends before onAppsLoaded runs.
        LauncherApplication app = (LauncherApplication) folder.getApplicationContext();
        // wait up to 60 * 500 ms for the model to finish loading
        for (int i = 0; i < 60; i++) {
            if (app.getLauncherModel().loaded)
                break;
            if (!app.getLauncherModel().isLoading()) {
                app.getLauncherModel().startLoader(app);
            }
            try {
                // An interrupt only cuts one sleep short and is ignored, so the loop keeps
                // polling.
                sleep(500L);
            } catch (InterruptedException ex) {
            }
        }
        // Also called after the 30 s limit, so the model may still be unloaded at this point. The
        // call runs on this worker thread.
        folder.onAppsLoaded();
    }
}
