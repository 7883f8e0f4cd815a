/*
 * Polls up to 60 times for a device id, sleeping 5 seconds after each empty result. As soon as an
 * id appears it calls the monitor's refreshAllInfo once and ends.
 */
package unnamed;

class InfoRetryThread extends Thread {

	final SimWifiMonitor monitor;
	private int count = 0;
	private boolean stopped;

	InfoRetryThread(SimWifiMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		while (!stopped) {
			// The 61st pass finds count at 60 and breaks. That allows at most 60 attempts and
			// about 300 seconds of sleep.
			if (count < 60) {
				count++;
			} else {
				break;
			}
			try {
				String imei = HardwareInfo.getDeviceId(monitor.context);
				if (NetUtil.isEmpty(imei)) {
					// An interrupt here is swallowed by the catch below, and the loop goes on with
					// the next attempt.
					Thread.sleep(5000);
				} else {
					monitor.refreshAllInfo();
					break;
				}
			} catch (Throwable e) {
				// ignore
			}
		}
	}
}
