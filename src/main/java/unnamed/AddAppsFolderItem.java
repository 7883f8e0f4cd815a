/*
 * Defines a locked folder entry that builds the intent opening the multi-choice app list for a
 * folder. Its label comes from a string resource and its icon is the icon cache's add-more bitmap.
 * Its record is one AddAppsFolderTarget that points back at this item. buildAppListIntent walks
 * the folder's items by index. It packs what the folder already holds, along with the folder id
 * and title, into the intent as extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.qihoo360.ilauncher.component.choiceapps.AppListExMultiple;

import java.util.ArrayList;

public class AddAppsFolderItem extends ItemInfo {
    /**
     * Title and icon are resolved once here, from the context's resources and the shared
     * IconLabelCache, and are not refreshed afterwards.
     */
    AddAppsFolderItem(Context context, FolderInfo folder) {
        super(new Intent(), -1);
        locked = true;

        title = context.getString(com.qihoo360.ilauncher.R.string.folder_add_apps);
        icon = createAppsInfo(context);
    }

    private BitmapWrapperDrawable createAppsInfo(Context context) {
        IconLabelCache iconCache = IconLabelCache.getInstance(context);
        return new BitmapWrapperDrawable(iconCache.getAddMoreIcon());
    }

    /**
     * Returns the target field rather than a new record, so every call after construction yields
     * the same wrapper.
     */
    @Override
    protected ItemWrapper createRecord() {
        return target;
    }

    /**
     * Field initializers run after super() returns, so getDbAccessor() yields null if called
     * from the superclass constructor.
     */
    private final AddAppsFolderTarget target = new AddAppsFolderTarget(this);

    /**
     * Each item lands in exactly one group, checked in this order: shortcut, then widget, else
     * plain intent. Only shortcuts and widgets record their folder index, and the lists within
     * each group share indexes. For items [shortcut, app, widget, shortcut], shortcut positions
     * are [0, 3], widget positions are [2], and the intent list holds the app's intent. An empty
     * folder still gets every extra, as empty lists.
     */
    public Intent buildAppListIntent(Context context, FolderInfo folder) {
        Intent intent = new Intent(context, AppListExMultiple.class);
        intent.putExtra("intent_target", folder.getFolderId());
        intent.putExtra("intent_target_type", 0);
        int count = folder.getItemCount();
        ArrayList<Intent> existingIntents = new ArrayList<Intent>(count);
        ArrayList<Long> existingShortcutIDs = new ArrayList<Long>();
        ArrayList<String> existingShortcutTitles = new ArrayList<String>();
        ArrayList<Bitmap> existingShortcutIcons = new ArrayList<Bitmap>();
        ArrayList<Integer> existingShortcutPosition = new ArrayList<Integer>();
        ArrayList<ParcelItem> existingWidgetViewIDs = new ArrayList<ParcelItem>();
        ArrayList<Integer> existingWidgetViewPosition = new ArrayList<Integer>();
        IconLabelCache iconCache = IconLabelCache.getInstance(context);
        for (int i = 0; i < count; ++i) {
            ItemWrapper launcherItem = folder.getItem(i);
            ItemData itemData = launcherItem.getItem();
            if (launcherItem.isShortcut()) {
                existingShortcutIDs.add(launcherItem.getId());
                existingShortcutTitles.add(String.valueOf(launcherItem.getTitle()));
                // For shortcuts, loadIcon must return a BitmapWrapperDrawable, or the cast throws
                // ClassCastException. Its bitmap goes through BitmapUtils.copyBitmap before it is
                // stored.
                existingShortcutIcons.add(BitmapUtils.copyBitmap(((BitmapWrapperDrawable) launcherItem.loadIcon(iconCache)).getBitmap()));
                existingShortcutPosition.add(i);
            } else if (itemData instanceof LauncherWidgetItem) {
                LauncherWidgetItem widget = (LauncherWidgetItem)itemData;
                ParcelItem widgetInfo = new ParcelItem();
                widgetInfo.key = widget.providerInfo;
                widgetInfo.appWidgetId = widget.widgetView.getWidgetId();
                existingWidgetViewIDs.add(widgetInfo);
                existingWidgetViewPosition.add(i);
            } else {
                existingIntents.add(launcherItem.getIntent());
            }
        }

        intent.putParcelableArrayListExtra("intent_existing_intent", existingIntents);
        intent.putExtra("intent_existing_shortcut_id", existingShortcutIDs);
        intent.putExtra("intent_existing_shortcut_title", existingShortcutTitles);
        intent.putExtra("intent_existing_shortcut_icon", existingShortcutIcons);
        intent.putExtra("intent_existing_shortcut_position", existingShortcutPosition);
        intent.putExtra("intent_existing_widgetview_id", existingWidgetViewIDs);
        intent.putExtra("intent_existing_widgetview_position", existingWidgetViewPosition);
        intent.putExtra("intent_target_name", folder.getTitleText());
        return intent;
    }
}
