package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.ImageColumns;

import java.util.List;

/**
 * A list of media store items read through one cursor, in date order (sort 1 oldest first,
 * otherwise newest first). Subclasses give the selection, the query and how a row becomes an item.
 */
public abstract class MediaList {
    protected final ContentResolver resolver;
    protected final Uri uri;
    protected final int sort;
    protected final String bucketId;
    protected final List<String> excludeIds;
    protected Cursor cursor;

    public MediaList(ContentResolver cr, Uri uri, int sort, String bucketId, List<String> excludeIds, boolean isTemp) {
        this.resolver = cr;
        this.uri = uri;
        this.sort = sort;
        this.bucketId = bucketId;
        this.excludeIds = excludeIds;
        buildSelection();
    }

    protected abstract void buildSelection();

    protected abstract Cursor queryCursor();

    protected abstract long getItemId(Cursor c);

    protected abstract MediaItem createItem(Cursor c);

    protected abstract void ensureLoaded();

    protected void load() {
        cursor = queryCursor();
    }

    protected String getSortOrder() {
        String order = sort == 1 ? " ASC" : " DESC";
        return ImageColumns.DATE_TAKEN + order + ", " + ImageColumns._ID + order;
    }

    protected Uri buildUri(long id) {
        return ContentUris.withAppendedId(uri, id);
    }

    public int getCount() {
        ensureLoaded();
        return cursor == null ? 0 : cursor.getCount();
    }

    public ImageItem getImageAt(int index) {
        ensureLoaded();
        if (cursor == null || !cursor.moveToPosition(index)) {
            return null;
        }
        return (ImageItem) createItem(cursor);
    }

    /** The item whose id is the uri's last segment, when the uri lies in this list's table. */
    public ImageItem getImageByUri(Uri itemUri) {
        if (itemUri == null || !itemUri.toString().startsWith(uri.toString())) {
            return null;
        }
        long id;
        try {
            id = ContentUris.parseId(itemUri);
        } catch (RuntimeException e) {
            return null;
        }
        ensureLoaded();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (getItemId(cursor) == id) {
                    return (ImageItem) createItem(cursor);
                }
            } while (cursor.moveToNext());
        }
        return null;
    }

    public void close() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }
}
