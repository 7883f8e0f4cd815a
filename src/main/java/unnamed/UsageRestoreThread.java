/*
 * Writes each restored item back to the favorites database on its own thread, one update per item
 * in list order.
 */
package unnamed;

import android.content.Context;

import java.util.List;

final class UsageRestoreThread extends Thread {
    final List items;
    final Context context;

    UsageRestoreThread(List list, Context context) {
        this.items = list;
        this.context = context;
    }

    @Override
    public void run() {
        for (ItemInfo item : (List<ItemInfo>) items) {
            FavoritesDb.updateItemInDb(context, item);
        }
    }
}
