/*
 * Starts a fixed component as a main, launcher-category activity whenever it is run.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;

import com.qihoo360.ilauncher.Launcher;

public class StartComponentRunnable implements Runnable {
    final ComponentName component;
    final Launcher launcher;

    public StartComponentRunnable(Launcher launch, ComponentName component) {
        this.launcher = launch;
        this.component = component;
    }

    @Override
    public void run() {
        // The intent carries ACTION_MAIN and CATEGORY_LAUNCHER, as a start from the home screen
        // does, and the component is also passed separately to startActivitySafely.
        this.launcher.startActivitySafely(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(this.component), this.component);
    }
}
