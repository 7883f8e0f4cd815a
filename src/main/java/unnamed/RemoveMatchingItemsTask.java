/*
 * Runnable that scans one screen's CellLayout and removes items belonging to the given component
 * names or intents. Shortcuts with an ACTION_MAIN intent and a component match by component. Other
 * shortcuts match by filterEquals against the intent list. Folders drop matching items and are
 * deleted when emptied, and widgets match when any component shares the provider's package.
 * Matching views are collected during the scan and removed afterwards, followed by one relayout
 * and a rearrangement of the screen.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.folder.UserFolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RemoveMatchingItemsTask implements Runnable {

    final Workspace workspace;
    final int screen;
    final CellLayout layout;
    final HashSet componentNames;
    final AppWidgetManager widgetManager;
    final List intents;
    
    public RemoveMatchingItemsTask(Workspace workspace, CellLayout layout,
            HashSet componentNames, List intents, AppWidgetManager widgetManager, int screen) {
        this.workspace = workspace;
        this.layout = layout;
        this.componentNames = componentNames;
        this.intents = intents;
        this.widgetManager = widgetManager;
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

            if (tag instanceof ItemInfo) {
                final ItemInfo info = (ItemInfo) tag;
                final Intent intent = info.intent;
                final ComponentName name = intent.getComponent();

                final boolean isMainAction = Intent.ACTION_MAIN.equals(intent.getAction());
                boolean match = false;

                if (isMainAction && name != null) {
                    // target component matching
                    for (ComponentName cn : (HashSet<ComponentName>) componentNames) {
                        match = name.equals(cn);
                        if (match) {
                            break;
                        }
                    }
                } else {
                    // filter based matching
                    for (Intent filter : (List<Intent>) intents) {
                        // filterEquals compares action, data, type, class, package and categories,
                        // but not extras.
                        match = filter.filterEquals(intent);
                        if (match) {
                            break;
                        }
                    }
                }

                if (match) {
                    // The shortcut is unbound and deleted from the database now, and its view is
                    // queued for removal after the scan.
                    workspace.launcher.unbindShortcut(info);
                    FavoritesDb.deleteItem(workspace.launcher, info);
                    childrenToRemove.add(view);
                }
            } else if (tag instanceof FolderInfo) {
                final FolderInfo info = (FolderInfo) tag;
                // The folder removes its own matching items. removed is true only if at least one
                // item was taken out.
                final boolean removed = info.removeItemsByComponents(
                    workspace.getContext(), componentNames, intents);
                if (removed) {
                    // The open folder is not compared with this info. Whichever folder is open
                    // gets closed if this one is now empty, or refreshed otherwise.
                    UserFolder folder = workspace.getOpenFolder();
                    if (folder != null) {
                        if (!info.hasItems()) {
                            folder.closeFolder();
                        } else {
                            folder.refreshAdapter();
                        }
                    }
                    
                    // An emptied folder leaves the folder model and the database, and its icon
                    // view is queued for removal.
                    if (!info.hasItems()) {
                        workspace.launcher.folderModel.removeFolder(info);
                        FavoritesDb.deleteItem(workspace.launcher, info);
                        childrenToRemove.add(view);
                    }
                }
            } else if (tag instanceof LauncherAppWidgetInfo) {
                final LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) tag;
                final AppWidgetProviderInfo provider = widgetManager.getAppWidgetInfo(info.getAppWidgetId());
                // Widgets whose provider info cannot be found are kept.
                if (provider != null) {
                    for (ComponentName cn : (HashSet<ComponentName>) componentNames) {
                        String pkg = cn.getPackageName();
                        String providerPkg = provider.provider.getPackageName();
                        // Matching is by package only, so any widget whose provider package
                        // appears in the set is removed.
                        if (pkg.equals(providerPkg)) {
                            workspace.launcher.model.removeItem(info);
                            FavoritesDb.deleteItem(workspace.launcher, info);
                            childrenToRemove.add(view);
                            break;
                        }
                    }
                }
            }
        }

        // Remove all the things
        final int count = childrenToRemove.size();
        // Removing only after the scan keeps the child indices of the loop above valid.
        for (int j = 0; j < count; j++) {
            View child = childrenToRemove.get(j);
            // removeViewInLayout skips the immediate relayout, and the requestLayout and
            // invalidate below cover all removals at once.
            layout.removeViewInLayout(child);
            if (child instanceof DropTarget) {
                // Removed views that are drop targets are also unregistered from the drag
                // controller.
                workspace.getDragController().removeDropTarget((DropTarget) child);
            }
        }

        if (count > 0) {
            layout.requestLayout();
            layout.invalidate();
            // In edit mode the second argument is false, and outside it is true. RefreshScreenTask
            // fills the same slot from its animate flag.
            if (workspace.isInEditMode()) {
                workspace.rearrangeScreenItems(screen, false, null);
            } else {
                workspace.rearrangeScreenItems(screen, true, null);
            }
        }
    }
    
}
