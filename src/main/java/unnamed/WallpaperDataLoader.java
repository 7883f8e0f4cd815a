package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the launcher's saved home screen for the wallpaper preview: the shortcuts, folders and
 * widgets of one page and the dock bar's items, from the favorites table as the launcher's own
 * loader (GridPlacement) reads them. Items whose app is gone or whose row can't be read are skipped.
 */
public class WallpaperDataLoader {
    private final Context context;
    private final ArrayList<ItemData> removedItems;

    /**
     * The icons are themed through iconCache when the items are bound; removedItems gets the widgets
     * that could not be placed (null keeps them in a list of its own).
     */
    public WallpaperDataLoader(Context context, IconLabelCache iconCache, ArrayList<ItemData> removedItems) {
        this.context = context;
        this.removedItems = removedItems != null ? removedItems : new ArrayList<ItemData>();
    }

    /**
     * Fills the lists with the items of the page (container -100, the given screen) and of the dock
     * bar (container -101): shortcuts and folders, app widgets, the launcher's own widgets.
     */
    public void load(int screen, List shortcuts, List widgets, List appWidgets, List folders, List hotseat) {
        final HashMap<Long, FolderInfo> allFolders = new HashMap<Long, FolderInfo>();
        final ShortcutInfoFactory factory = ShortcutInfoFactory.getInstance(context);
        final PackageManager pm = context.getPackageManager();
        final int[] layout = LauncherPreferences.getHomeLayout(context);
        final ItemData[][] allocation = new ItemData[Math.max(FavoritesDb.getNextScreenId(context), screen + 1)][layout[0] * layout[1]];

        Cursor c = FavoritesDb.query(context, FavoritesUris.getContentUri(false), null, null, null,
                "container, screen, cellY, cellX");
        if (c == null) {
            return;
        }
        try {
            final ItemColumnIndices indices = new ItemColumnIndices(c);
            while (c.moveToNext()) {
                try {
                    final int itemType = c.getInt(indices.itemTypeIndex);
                    final long container = c.getLong(indices.containerIndex);
                    final boolean onPage = container == -100L && c.getInt(indices.screenIndex) == screen;
                    ItemData item = null;
                    switch (itemType) {
                        case 0:
                        case 1: {
                            Intent intent = Intent.parseUri(c.getString(indices.intentIndex), 0);
                            ItemInfo info;
                            if (itemType == 0) {
                                ComponentName component = intent.getComponent();
                                ResolveInfo resolveInfo = component == null ? null : pm.resolveActivity(intent, 0);
                                if (resolveInfo == null) {
                                    continue;
                                }
                                info = factory.createShortcutInfo(pm, component, resolveInfo, context, c, indices);
                                info.setMainIntent(component, intent.getFlags());
                            } else {
                                info = factory.createFromCursor(c, intent, context, indices);
                            }
                            if (info == null) {
                                continue;
                            }
                            info.id = c.getLong(indices.idIndex);
                            if (container > 0) {
                                factory.findOrCreateFolder(allFolders, container).addItemSorted(info.getDbAccessor());
                                continue;
                            }
                            item = info;
                            break;
                        }
                        case 2: {
                            long id = c.getLong(indices.idIndex);
                            FolderInfo folder = factory.findOrCreateFolder(allFolders, id);
                            folder.loadFromCursor(c, indices);
                            folder.id = id;
                            folder.title = c.getString(indices.titleIndex);
                            if (onPage) {
                                folders.add(folder);
                            }
                            item = folder;
                            break;
                        }
                        case 4:
                            item = WidgetInfoLoader.createWidgetItem(context, c, indices, allocation, removedItems);
                            if (item != null && onPage) {
                                appWidgets.add(item);
                            }
                            continue;
                        case 5:
                            item = WidgetLoader.loadWidget(context, c, indices, allocation, removedItems);
                            break;
                        default:
                            continue;
                    }
                    if (item == null) {
                        continue;
                    }
                    if (container == -101L) {
                        hotseat.add(item);
                    } else if (onPage) {
                        if (itemType == 5) {
                            widgets.add(item);
                        } else {
                            shortcuts.add(item);
                        }
                    }
                } catch (Exception e) {
                    // an unreadable row is left out of the preview
                }
            }
        } finally {
            c.close();
        }
    }
}
