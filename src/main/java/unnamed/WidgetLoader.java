/*
 * Builds a launcher widget item from the current cursor row and checks it against the grid
 * occupancy. A row whose widget id is negative, or whose intent cannot be parsed, yields null and
 * is deleted from the favorites store by id. A widget that cannot be placed is logged and dropped,
 * but its row is kept.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;

class WidgetLoader {

    protected static LauncherWidgetItem loadWidget(Context context,
            Cursor c, ItemColumnIndices indices, ItemData[][] allocation,
            ArrayList<ItemData> predictAllocation) {
        LauncherWidgetItem info = null;
        {
            info = readWidgetInfo(c, context, indices);
            if (info != null) {
                if (!GridPlacement.canPlace(allocation, info, predictAllocation)) {
                    Log.d("Launcher.Model", "missing info:" + info);
                    info = null;
                }
            } else {
                final long id = c.getLong(indices.idIndex);
                Log.e("Launcher.Model", "Error loading widget view " + id + ", removing it");
                FavoritesDb.deleteItemById(context, id);
            }
        }
        return info;
    }

    private static LauncherWidgetItem readWidgetInfo(Cursor c, Context context, ItemColumnIndices indices) {
        LauncherWidgetItem info = null;
        // The cursor must already be on a row, and indices supply the column positions.
        int appWidgetId = c.getInt(indices.appWidgetIdIndex);
        Intent intent = null;
        if (appWidgetId >= 0) {
            String intentDescription = c.getString(indices.intentIndex);
            // A null intent column leaves intent null, and it is still passed on to isPluginIntent
            // and the constructor.
            if (intentDescription != null) {
                try {
                    intent = Intent.parseUri(intentDescription, 0);
                } catch (URISyntaxException e) {
                    Log.e("Launcher.Model", "Parse WidgetView intent URI failed. ["
                            + intentDescription + "]");
                    return info;
                }
            }
            Serializable provideKey;
            // Plugin widgets are keyed by the intent's package name, and all others by their
            // numeric widget id.
            if (PluginWidget.isPluginIntent(context, appWidgetId, intent)) {
                provideKey = intent.getPackage();
            } else {
                provideKey = appWidgetId;
            }

            info = new LauncherWidgetItem(appWidgetId, provideKey, intent);
            info.loadFromCursor(c, indices);
        }
        return info;
    }
}
