package unnamed;

import com.qihoo360.ilauncher.Launcher;

public class LauncherInitThread extends Thread {
    final Launcher launcher;

    public LauncherInitThread(Launcher launch) {
        this.launcher = launch;
    }

    @Override
    public void run() {
        // Any exception from initLauncher is reported and the thread ends.
        try {
            Launcher.initLauncher(this.launcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
