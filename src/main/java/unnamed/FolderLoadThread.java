package unnamed;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.component.choiceapps.AppsChooserActivity;

public class FolderLoadThread extends Thread {

    final AppsChooserActivity folder;

    public FolderLoadThread(AppsChooserActivity folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        // Assumes the application context is a LauncherApplication. If it is not, the cast throws
        // and this thread ends before postPopulate runs.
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
        // items are populated on the activity's handler.
        folder.postPopulate();
    }
}
