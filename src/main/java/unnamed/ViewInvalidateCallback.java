/*
 * Fulfils the dockbar options callback by invalidating the dock view and then the home view, so
 * Android redraws both.
 */
package unnamed;

import com.qihoo360.ilauncher.Launcher;

public class ViewInvalidateCallback implements DockbarOptions {
    final Launcher launcher;

    public ViewInvalidateCallback(Launcher launch) {
        this.launcher = launch;
    }

    @Override
    public void invalidateViews() {
        Launcher.getDockView(this.launcher).invalidate();
        Launcher.getHomeView(this.launcher).invalidate();
    }
}
