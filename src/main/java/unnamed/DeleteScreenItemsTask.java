/*
 * Clears one desktop screen from the provider. It finds the folders on that screen, deletes their
 * contents, then deletes every desktop row on the screen.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

final class DeleteScreenItemsTask implements Runnable {
	final ContentResolver resolver;
	final Uri dbUri;
	final int screenY;

	DeleteScreenItemsTask(ContentResolver resolver, Uri dbUri, int screenY) {
		this.resolver = resolver;
		this.dbUri = dbUri;
		this.screenY = screenY;
	}

	/**
	 * Folder contents must go first: their parent ids come from the folder rows, and the last
	 * delete removes those rows.
	 */
	public void run() {
		final Cursor c = resolver.query(dbUri,
				new String[] { "_id" }, "screen = " + screenY
						+ " and container = -100 and itemType = 2", null,
				null);
		if (c != null) {
			final Set<Long> folderIds = new HashSet<Long>();
			final int idIndex = 0;
			try {
				while (c.moveToNext()) {
					final long id = c.getLong(idIndex);
					folderIds.add(id);
				}
			} finally {
				c.close();
			}
			// Skipping an empty set avoids an "in ()" clause. A null cursor skips this step, but
			// the screen rows are still deleted.
			if (!folderIds.isEmpty()) {
				resolver.delete(dbUri, "container in ("
						+ StringUtils.join(folderIds, ",") + ")", null);
			}
		}
		resolver.delete(dbUri, "screen = " + screenY + " and container = -100",
				null);
	}
}
