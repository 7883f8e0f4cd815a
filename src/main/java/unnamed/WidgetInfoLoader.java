/*
 * Builds a widget item from the current cursor row. It accepts the item only if the item sits in
 * container -100 and GridPlacement.canPlace approves it against the item grid; otherwise it logs
 * and returns null.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

class WidgetInfoLoader {

    protected static LauncherAppWidgetInfo createWidgetItem(Context context, Cursor c, ItemColumnIndices indices, ItemData[][] mItems, ArrayList<ItemData> itemsToRemove) {
        LauncherAppWidgetInfo returnValue = null;
        int itemId = c.getInt(indices.appWidgetIdIndex);
        // The widget id column seeds the object before loadFromCursor reads the rest of the row.
        LauncherAppWidgetInfo appWidgetInfo = new LauncherAppWidgetInfo(itemId);
        appWidgetInfo.loadFromCursor(c, indices);
        // -100 is the desktop container
        if (appWidgetInfo.container != -100L) {
            Log.e("Launcher.Model", "Widget found where container != CONTAINER_DESKTOP -- ignoring!");
        } else {
            // A null return covers both rejections, so callers must check for it before binding.
            if (!GridPlacement.canPlace(mItems, appWidgetInfo, itemsToRemove)) {
                Log.d("Launcher.Model", "missing info:" + appWidgetInfo);
            } else {
                returnValue = appWidgetInfo;
            }
        }
        return returnValue;
    }
}
