/*
 * Completes a deferred drop by passing the listener's stored view, item and flags to
 * addItemToScreen.
 */
package unnamed;

class DropEndRunnable implements Runnable {
	final DropAnimationListener listener;
	DropEndRunnable(DropAnimationListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.owner.addItemToScreen(
				listener.view, listener.item, listener.keepSource,
				listener.showAgain, listener.placer);
	}
}
