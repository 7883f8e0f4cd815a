package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The table, selection and arguments a LauncherProvider call works on, read from its URI:
 * content://authority/table or content://authority/table/id (the id then is the selection).
 */
public class QueryParams {
	public final String table;
	public final String selection;
	public final String[] selectionArgs;

	public QueryParams(Uri uri, String where, String[] args) {
		if (uri.getPathSegments().size() == 1) {
			table = uri.getPathSegments().get(0);
			selection = where;
			selectionArgs = args;
		} else if (uri.getPathSegments().size() != 2) {
			throw new IllegalArgumentException("Invalid URI: " + uri);
		} else if (!TextUtils.isEmpty(where)) {
			throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
		} else {
			table = uri.getPathSegments().get(0);
			selection = "_id=" + ContentUris.parseId(uri);
			selectionArgs = null;
		}
	}

	public QueryParams(Uri uri) {
		if (uri.getPathSegments().size() == 1) {
			table = uri.getPathSegments().get(0);
			selection = null;
			selectionArgs = null;
		} else {
			throw new IllegalArgumentException("Invalid URI: " + uri);
		}
	}
}
