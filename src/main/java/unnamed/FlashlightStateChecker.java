package unnamed;

/**
 * Polls every 100 ms while the device reports busy, for up to 5000 ms, then refreshes the icon.
 */
class FlashlightStateChecker implements Runnable {
	final FlashlightSwitcher owner;

	FlashlightStateChecker(FlashlightSwitcher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (FlashlightSwitcher.flashlight != null) {
			if (FlashlightSwitcher.flashlight.isBusy() && owner.elapsed < 5000) {
				owner.elapsed += 100;
				owner.handler3.postDelayed(this, 100);
			} else {
				if (owner.view != null) {
					owner.view.refreshIcon();
					owner.elapsed = 0;
				}
			}
		}
	}
}
