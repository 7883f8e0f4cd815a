/*
 * Runs the owner's loadViews off the main thread and posts itself as message 0 to the handler.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import java.util.List;

public class ViewLoaderThread extends Thread {
	private final Handler handler;
	final LoadFlags token;
	final SubPanel owner;
	List<View> views;

	ViewLoaderThread(Handler h, SubPanel owner) {
		this.handler = h;
		token = new LoadFlags();
		this.owner = owner;
	}

	public void cancel() {
		this.token.dirty = true;
	}

	@Override
	public void run() {
		this.views = owner.loadViews(token);
		// A dirty token means cancel was called or a newer loader replaced this one, so the views
		// are dropped.
		if (token.dirty) {
			return;
		}
		// Posting is also skipped if the panel was deactivated or its parent paused while loading.
		if (owner.active && !owner.isParentHidden()) {
			handler.obtainMessage(0, this).sendToTarget();
		}
	}
}
