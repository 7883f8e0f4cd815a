/*
 * Completes asynchronous item queries for WidgetRemoteViewsFactory: the cursor is passed with the
 * factory's context to its BoundRemoteViews, then closed, and the factory's data is marked
 * invalidated.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.util.Log;

class ItemQueryHandler extends AsyncQueryHandler {
    final WidgetRemoteViewsFactory owner;

    public ItemQueryHandler(WidgetRemoteViewsFactory owner, ContentResolver cr) {
        super(cr);
        this.owner = owner;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        Log.d("LAUNCHER", "API v2 QUERY COMPLETE");
        this.owner.remoteViews.a(cursor, this.owner.context);
        cursor.close();
        this.owner.notifyDataSetInvalidated();
    }
}
