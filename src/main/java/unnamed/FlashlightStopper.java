package unnamed;

import android.util.Log;

class FlashlightStopper implements Runnable {
	final FlashlightSwitcher owner;

	FlashlightStopper(FlashlightSwitcher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// A stop that arrives while the device is busy is dropped, not retried. turningOff
			// blocks a second stop from starting during release.
			if (FlashlightSwitcher.flashlight != null && !FlashlightSwitcher.flashlight.isBusy() && !owner.turningOff) {
				owner.turningOff = true;
				FlashlightSwitcher.flashlight.release();
				FlashlightSwitcher.flashlight = null;
				owner.turningOff = false;
				if (owner.view != null) {
					owner.view.refreshIcon();
				}
			}
		} catch (Exception e) {
			Log.e("Launcher.SwitcherView", "turn off ledlight error ", e);
			// Clear the flag on failure so later stops are not blocked forever.
			owner.turningOff = false;
			if (FlashlightSwitcher.flashlight != null) {
				FlashlightSwitcher.flashlight.release();
			}
			FlashlightSwitcher.flashlight = null;
		}
	}
}
