package unnamed;

import android.util.Log;

class FlashlightStarter implements Runnable {
	final FlashlightSwitcher owner;

	FlashlightStarter(FlashlightSwitcher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			if (FlashlightSwitcher.flashlight == null) {
				FlashlightSwitcher.flashlight = owner.openFlashlight();
				// openFlashlight always sets available when flashlight was null, so this unboxing
				// never meets null.
				if (!FlashlightSwitcher.available) {
					owner.showWhiteScreen();

					return;
				}
			}

			FlashlightSwitcher.flashlight.turnOn();

			// Polling starts only after turnOn, so the icon follows the device's settled state.
			owner.handler3.post(owner.checkTask);
		} catch (Exception e) {
			Log.e("Launcher.SwitcherView", "start ledlight error ", e);
			owner.showWhiteScreen();
			// Stop polling and release the device, so getState reads off.
			owner.handler3.removeCallbacks(owner.checkTask);
			if (FlashlightSwitcher.flashlight != null) {
				FlashlightSwitcher.flashlight.release();
			}
			FlashlightSwitcher.flashlight = null;
		}
	}
}
