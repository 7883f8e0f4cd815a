/*
 * Runnable that removes one package's content from a screen. Folders drop that package's items,
 * and plugin widgets whose intent targets the package are deleted from the model and the database.
 * Only widget views are detached, so folder views stay even when emptied. Detaching happens after
 * the scan, followed by one relayout and a rearrangement of the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.folder.UserFolder;

import java.util.ArrayList;

public class RemovePackageItemsTask implements Runnable {

    final Workspace workspace;
    final int screen;
    final CellLayout layout;
    final String packageName;

    public RemovePackageItemsTask(Workspace workspace, CellLayout layout, String packageName, int screen) {
        this.workspace = workspace;
        this.layout = layout;
        this.packageName = packageName;
        this.screen = screen;
    }
    
    @Override
    public void run() {
        final ArrayList<View> childrenToRemove = new ArrayList<View>();
        childrenToRemove.clear();

        int childCount = layout.getChildCount();
        for (int j = 0; j < childCount; j++) {
            final View view = layout.getChildAt(j);
            Object tag = view.getTag();

            if (tag instanceof FolderInfo) {
                final FolderInfo info = (FolderInfo) tag;

                // True only when the folder actually lost items. The open folder is then
                // refreshed, whichever folder that is.
                if (info.removeItemsByPackage(workspace.getContext(), packageName)) {
                    UserFolder folder = workspace.getOpenFolder();
                    if (folder != null) {
                        folder.refreshAdapter();
                    }
                }
            } else if (tag instanceof LauncherWidgetItem) {
                final LauncherWidgetItem widget = (LauncherWidgetItem) tag;
                final Intent intent = widget.intent;
                // Both checks must hold: the intent is a plugin intent for this widget type, and
                // its explicit package equals the removed one. An intent with no package set never
                // matches.
                if (WidgetSource.isPluginIntent(workspace.getContext(), widget.getWidgetType(), intent)
                        && packageName.equals(intent.getPackage())) {
                    workspace.launcher.model.removeItem(widget);
                    FavoritesDb.deleteItem(workspace.launcher, widget);

                    childrenToRemove.add(view);
                }
            }
        }

        final int count = childrenToRemove.size();
        // Views are detached only after the scan, so the indices used above stay valid.
        for (int j = 0; j < count; j++) {
            View child = childrenToRemove.get(j);
            layout.removeViewInLayout(child);
            
            if (child instanceof DropTarget) {
                workspace.getDragController().removeDropTarget((DropTarget) child);
            }
        }

        if (count > 0) {
            layout.requestLayout();
            layout.invalidate();
            // Same choice as RemoveMatchingItemsTask: false in edit mode, true otherwise.
            boolean reposition = !workspace.isInEditMode();
            workspace.rearrangeScreenItems(screen, reposition, null);
        }
    }
}
