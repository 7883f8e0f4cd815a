/*
 * Deletes the provider row addressed by one item URI when run, so a deletion can be posted as a
 * task.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

final class DeleteItemTask implements Runnable {
	final ContentResolver resolver;
	final Uri uri;

	DeleteItemTask(ContentResolver resolver, Uri uri) {
		this.resolver = resolver;
		this.uri = uri;
	}

	@Override
	public void run() {
		resolver.delete(uri, null, null);
	}
}
