/*
 * Builds provider URIs for the favorites table and its single rows, each carrying a notify query
 * parameter of true or false.
 */
package unnamed;

import android.net.Uri;

public final class  FavoritesUris implements FavoritesColumns {
	private final static Uri NOTIFY_URI = Uri.parse("content://com.qihoo360.ilauncher.settings/favorites_i?notify=true");
	private final static Uri NO_NOTIFY_URI = Uri.parse("content://com.qihoo360.ilauncher.settings/favorites_i?notify=false");
	public static Uri getContentUri(boolean notify) {
		return notify ? NOTIFY_URI : NO_NOTIFY_URI;
	}
	/**
	 * For example, id 42 with notify false ends in favorites_i/42?notify=false.
	 */
	public static Uri getItemUri(final long itemId, final boolean notify) {
		return Uri.parse("content://com.qihoo360.ilauncher.settings/favorites_i/" + itemId
						+ "?notify=" + notify);
	}
}
