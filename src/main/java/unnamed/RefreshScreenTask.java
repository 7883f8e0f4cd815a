/*
 * Runnable that rearranges the items of one workspace screen. It passes its flag as the second
 * argument and null as the third.
 */
package unnamed;

import com.qihoo360.ilauncher.screens.Workspace;

public class RefreshScreenTask implements Runnable {

    final Workspace workspace;
    final int screen;
    final boolean animate;

    public RefreshScreenTask(Workspace workspace, int screen, boolean animate) {
        this.workspace = workspace;
        this.screen = screen;
        this.animate = animate;
    }

    @Override
    public void run() {
        workspace.rearrangeScreenItems(screen, animate, null);
    }
}
