/*
 * Lists images from the media store that have one of six MIME types, optionally limited to one
 * bucket and excluding a set of bucket ids. buildSelection prepares a base selection with six
 * placeholders bound to MIME_TYPES, plus a separate exclusion suffix. queryCursor joins the two
 * when it runs the query with PROJECTION. createItem turns each cursor row into a MediaImageItem,
 * reading columns by the INDEX_ constants. Those constants must match PROJECTION's order.
 * ensureLoaded calls the base class's load once per instance.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.MediaStore.Images.ImageColumns;

import java.util.List;

/**
 * 媒体库图片列表类
 *
 */
public class MediaImageList extends MediaList implements ImageList {
    private boolean initialized = false;
    
    public MediaImageList(ContentResolver cr, Uri uri, int sort, String bucketId, List<String> excludeIds, boolean isTemp) {
        super(cr, uri, sort, bucketId, excludeIds, isTemp);
    }
    protected void buildSelection() {
        // The six "?" placeholders must match the six entries in MIME_TYPES. The bucket id is
        // escaped with sqlEscapeString before it is joined in.
        selectionClause = "(" + ImageColumns.MIME_TYPE + " in (?, ?, ?, ?, ?, ?))"
                                + (bucketId != null ? " and " + ImageColumns.BUCKET_ID + " = " + DatabaseUtils.sqlEscapeString(bucketId) : "");
        selectionArgs = MIME_TYPES;
        // The clause starts with " and " so it can be appended straight to the base selection. It
        // is empty when there are no excluded ids.
        excludeClause = excludeIds != null ? " and " + ImageColumns.BUCKET_ID + " not in (" + joinQuoted(excludeIds) + ")" : "";
    }

    // Quotes each id as an SQL literal so that ids cannot alter the selection.
    private static String joinQuoted(Iterable<String> ids) {
        StringBuilder sb = new StringBuilder();
        // A null id is turned into the text "null" by String.valueOf before escaping.
        for (String id : ids) {
            if (sb.length() > 0) sb.append(',');
            DatabaseUtils.appendEscapedSQLString(sb, String.valueOf(id));
        }
        // An empty id list gives '' so the clause reads "not in ('')", which is valid SQL and
        // excludes nothing real.
        return sb.length() > 0 ? sb.toString() : "''";
    }

    protected String getSelection() {
	return selectionClause;
    }

    protected String[] getSelectionArgs() {
	return selectionArgs;
    }

    private String getExcludeClause(){
    	return excludeClause;
    }

    protected Cursor queryCursor() {
    	Cursor cursor = null;
    	try{
    		// Any exception from the query yields a null cursor, which callers must handle.
    		cursor = resolver.query(uri, PROJECTION, getSelection()+getExcludeClause(), getSelectionArgs(), getSortOrder());
    	}catch(Exception e){
    		
    	}
	return cursor;
    }

    protected long getItemId(Cursor c) {
	return c.getLong(INDEX_ID);
    }

    protected MediaItem createItem(Cursor c) {
    	MediaImageItem result = null;
    	try{
    		long id = c.getLong(INDEX_ID);
    		String path = c.getString(INDEX_DATA);
    		long dateTaken = c.getLong(INDEX_DATETAKEN);
    		// DATE_TAKEN is in milliseconds and DATE_MODIFIED in seconds, so a zero date taken
    		// falls back to the modified date times 1000. For example, 1,700 s becomes 1,700,000
    		// ms.
    		long date = dateTaken==0l? c.getLong(INDEX_MODIFIED_DATE)
    			*1000: dateTaken;
    		int orientation  = c.getInt(INDEX_ORIENTATION);
    		String title = c.getString(INDEX_TITLE);
    		String mimeType = c.getString(INDEX_MIME_TYPE);
    		// An empty or null title is replaced by the file path.
    		if (title==null || title.length()==0) title = path;
    		long size = c.getLong(INDEX_SIZE);
    		// The item's index is the cursor's current position, and its uri is built from the row
    		// id.
    		result = new MediaImageItem(this, resolver, id, c.getPosition(),
    			buildUri(id), path, mimeType,
    			date, title,
    			orientation, size
    			);
    	}catch(Exception e){
    		
    	}
	// Null when reading any column threw, so callers must skip null items.
	return result;
    }

    protected void ensureLoaded() {
	// The flag is set only after load returns, so if load throws, the next call tries again.
	if (!initialized) {
	    load();
	    initialized = true;
	}
    }

    /**
     * The order here defines the INDEX_ constants below. Reordering one without the other shifts
     * every column read in createItem.
     */
    static final String[] PROJECTION = new String[] {
	ImageColumns._ID,
	ImageColumns.DATA,
	ImageColumns.DATE_TAKEN,
	ImageColumns.ORIENTATION,
	ImageColumns.TITLE,
	ImageColumns.MIME_TYPE,
	ImageColumns.DATE_MODIFIED,
	ImageColumns.SIZE
    };

    private static final int INDEX_ID           = 0;
    private static final int INDEX_DATA         = 1;
    private static final int INDEX_DATETAKEN    = 2;
    private static final int INDEX_ORIENTATION  = 3;
    private static final int INDEX_TITLE        = 4;
    private static final int INDEX_MIME_TYPE    = 5;
    private static final int INDEX_MODIFIED_DATE = 6;
    private static final int INDEX_SIZE         = 7;
    private static final String[] MIME_TYPES = {
	    "image/jpeg",
	    "image/png",
	    "image/gif",
	    "image/x-ms-bmp",
	    "image/vnd.wap.wbmp",
	    "image/bmp",
    };

    protected String selectionClause;
    protected String[] selectionArgs;
    protected String excludeClause;
}
