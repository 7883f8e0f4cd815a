/*
 * Applies prepared ContentValues to one row URI when run, so the caller can queue the write
 * instead of doing it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

final class UpdateItemTask implements Runnable {
	final ContentResolver resolver;
	final Uri uri;
	final ContentValues values;

	UpdateItemTask(ContentResolver resolver, Uri uri, ContentValues values) {
		this.resolver = resolver;
		this.uri = uri;
		this.values = values;
	}

	@Override
	public void run() {
		resolver.update(uri, values, null, null);
	}
}
