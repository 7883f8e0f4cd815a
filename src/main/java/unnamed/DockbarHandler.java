package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo360.ilauncher.screens.dockbar.WorkspaceDockbar;

/**
 * The dock bar's messages: 1 opens the folder of the view hovered long enough, 2 shows a new
 * badge count (arg1) on a view, 3 rebuilds the drawing cache after a delay.
 */
public class DockbarHandler extends Handler {
    final WorkspaceDockbar dockbar;

    public DockbarHandler(WorkspaceDockbar dockbar) {
        this.dockbar = dockbar;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                WorkspaceDockbar.openFolder(dockbar, (View) msg.obj);
                break;
            case 2:
                WorkspaceDockbar.applyBadge(dockbar, (View) msg.obj, msg.arg1);
                break;
            case 3:
                WorkspaceDockbar.updateDrawingCache(dockbar);
                break;
        }
    }
}
