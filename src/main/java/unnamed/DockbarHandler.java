package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo360.ilauncher.screens.dockbar.WorkspaceDockbar;

/**
 * The dock bar's messages: MSG_OPEN_FOLDER opens the folder of the view hovered long enough,
 * MSG_UPDATE_COUNT shows a new badge count (arg1) on a view, MSG_DELAYED_UPDATE rebuilds the
 * drawing cache after a delay.
 */
public class DockbarHandler extends Handler {
    final WorkspaceDockbar dockbar;

    public DockbarHandler(WorkspaceDockbar dockbar) {
        this.dockbar = dockbar;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WorkspaceDockbar.MSG_OPEN_FOLDER:
                WorkspaceDockbar.openFolder(dockbar, (View) msg.obj);
                break;
            case WorkspaceDockbar.MSG_UPDATE_COUNT:
                WorkspaceDockbar.applyBadge(dockbar, (View) msg.obj, msg.arg1);
                break;
            case WorkspaceDockbar.MSG_DELAYED_UPDATE:
                WorkspaceDockbar.updateDrawingCache(dockbar);
                break;
        }
    }
}
