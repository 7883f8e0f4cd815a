/*
 * Handles a click on a hosted widget view. It first finds the enclosing Workspace, which takes the
 * click when the host view is intercepting touches. Otherwise it runs the host view's registered
 * click listener and then, when the view's tag is an ItemData and the workspace's launcher model
 * is reachable, deletes that item from the model.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.widget.LauncherAppWidgetHostView;

public class WidgetClickListener implements View.OnClickListener {
    final LauncherAppWidgetHostView hostView;

    public WidgetClickListener(LauncherAppWidgetHostView hostView) {
        this.hostView = hostView;
    }

    @Override
    public void onClick(View v) {
        final ViewParent hostParent = hostView.getParent();
        Workspace parent = null;
        ViewParent p = hostParent;
        // Walks up the view hierarchy; reaching a null parent means the view is not inside a
        // Workspace, and parent then stays null.
        while (!(p instanceof Workspace)) {
            p = p.getParent();
            if (p == null) {
                break;
            }
        }
        if (p != null && p instanceof Workspace) {
            parent = (Workspace) p;
            if (hostView.isTouchIntercepted()) {
                parent.notifyModeView(v);
                return;
            }
        }

        if (LauncherAppWidgetHostView.getClickListener(hostView) != null) {
            (LauncherAppWidgetHostView.getClickListener(hostView)).onClick(v);
        }

        Object tag = hostView.getTag();
        if (tag instanceof ItemData) {
            ItemData info2 = (ItemData) tag;
            if (parent != null && parent.launcher != null
                    && parent.launcher.model != null) {
                parent.launcher.model.deleteItem(info2);
            }
        }
    }
}
