/*
 * Runs the wallpaper save for the given index on a separate thread, passing the launcher and its
 * handler along with the index.
 */
package unnamed;

import com.qihoo360.ilauncher.Launcher;

public class ShortcutLoaderThread extends Thread {
    final int index;
    final Launcher launcher;

    public ShortcutLoaderThread(Launcher launch, int index) {
        this.launcher = launch;
        this.index = index;
    }

    @Override
    public void run() {
        WallpaperHelper.saveWallpaperAndNotify(this.launcher, this.launcher.handler, this.index);
    }
}
