package unnamed;

import android.content.ComponentName;

import com.qihoo360.ilauncher.Launcher;

/**
 * Starts the captured component through the launcher's app launcher when run.
 */
public class StartComponentRunnable implements Runnable {
    final ComponentName component;
    final Launcher launcher;

    public StartComponentRunnable(Launcher launch, ComponentName component) {
        this.launcher = launch;
        this.component = component;
    }

    @Override
    public void run() {
        this.launcher.appLauncher.startComponent(this.component);
    }
}
