/*
 * Asks the provider to shift the screen column of every desktop row at or after a given stored
 * screen, either upward or downward.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

final class ShiftScreensTask implements Runnable {
	final ContentValues values;
	final boolean increase;
	final ContentResolver resolver;
	final Uri dbUri;
	final int screenY;

	ShiftScreensTask(ContentValues values, boolean increase,
			ContentResolver resolver, Uri dbUri, int screenY) {
		this.values = values;
		this.increase = increase;
		this.resolver = resolver;
		this.dbUri = dbUri;
		this.screenY = screenY;
	}

	@Override
	public void run() {
		// No new screen number is sent; only the column name goes in, under an operation key. The
		// provider's handling of that key decides the result.
		final String operateColumn = increase ? "increase_column"
				: "decrease_column";
		values.put(operateColumn, "screen");
		resolver.update(dbUri, values, "screen >= " + screenY
				+ " and container = -100", null);
	}
}
