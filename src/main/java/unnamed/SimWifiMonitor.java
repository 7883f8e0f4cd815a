/*
 * Keeps device details in the private preferences file "h", under the same single-letter keys
 * HardwareInfo.collectInfo uses. New readings pass through chooseValue, so a non-empty reading is
 * stored encoded and an empty one keeps the old value. start runs InfoRetryThread, which calls
 * refreshAllInfo once a device id can be read. It also registers receivers for SIM and Wi‑Fi state
 * changes, whose handlers update single entries. Each change is reported to AccountPrefs, as
 * either a device id change or a device info change.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

final class SimWifiMonitor {

	final Context context;

	private IntentFilter simFilter = null;
	private BroadcastReceiver simReceiver = null;
	private IntentFilter wifiFilter = null;
	private BroadcastReceiver wifiReceiver = null;

	private InfoRetryThread worker;

	public SimWifiMonitor(Context context) {
		this.context = context;
	}

	/**
	 * The worker starts before the receivers are registered, so refreshAllInfo may run on the
	 * worker thread at the same time as a receiver callback.
	 */
	public void start() {
		worker = new InfoRetryThread(this);
		worker.start();

		registerReceivers();
	}

	/**
	 * Filters and receivers are created only once and then reused. The SIM receiver is registered
	 * on every call, while the Wi‑Fi receiver is registered only until a MAC address has been
	 * stored.
	 */
	private void registerReceivers() {
		SharedPreferences config = context.getSharedPreferences("h", Context.MODE_PRIVATE);

		if (simFilter == null) {
			simFilter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
		}
		if (simReceiver == null) {
			simReceiver = new SimStateReceiver(this);
		}
		context.registerReceiver(simReceiver, simFilter);

		// wait for wifi only while no mac address has been stored yet
		String macAddress = config.getString("d", "");
		if (NetUtil.isEmpty(macAddress)) {

			if (wifiFilter == null) {
				wifiFilter = new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED");
			}
			if (wifiReceiver == null) {
				wifiReceiver = new WifiStateReceiver(this);
			}
			context.registerReceiver(wifiReceiver, wifiFilter);
		}
	}

	/**
	 * Rereads the device id. Only when the encoded id differs from the stored one does it save the
	 * new id and report a device id change.
	 */
	final void onSimStateChanged() {
		SharedPreferences config = context.getSharedPreferences("h", Context.MODE_PRIVATE);

		String oldValue = config.getString("c", "");
		String deviceId = chooseValue(oldValue, HardwareInfo.getDeviceId(context));
		if (!isSame(oldValue, deviceId)) {
			SharedPreferences.Editor edit = config.edit();
			edit.putString("c", deviceId);
			NetUtil.commit(edit);
			if (!isSame(oldValue, deviceId)) {
				AccountPrefs.getInstance(context).onDeviceIdChanged();
			}
		}
	}

	/**
	 * Only the enabled state is acted on. A non-empty MAC address is saved under d exactly as
	 * HardwareInfo returns it, without chooseValue. The Wi‑Fi receiver is then unregistered, so
	 * once an address is stored this runs no more.
	 */
	final void onWifiStateChanged(Intent intent) {
		int newStatus = intent.getIntExtra("wifi_state", -1);
		if (newStatus == WifiManager.WIFI_STATE_ENABLED) {
			String macAddress = HardwareInfo.getMacAddress(context);
			if (!NetUtil.isEmpty(macAddress)) {
				SharedPreferences config = context.getSharedPreferences("h", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = config.edit();
				edit.putString("d", macAddress);
				NetUtil.commit(edit);
				AccountPrefs.getInstance(context).onDeviceInfoChanged();
				if (wifiReceiver != null) {
					context.unregisterReceiver(wifiReceiver);
					wifiReceiver = null;
				}
			}
		}
	}

	/**
	 * Rereads all nine details and writes them together only when at least one differs from what
	 * is stored. A device id change is reported when the serial number or device id changed, and a
	 * device info change when any of the other seven did. Both can be reported in one call.
	 */
	final void refreshAllInfo() {
		SharedPreferences config = context.getSharedPreferences("h", Context.MODE_PRIVATE);

		String serialNumber = config.getString("b", "");
		String deviceId = config.getString("c", "");
		String phoneModel = config.getString("a", "");
		String macAddress = config.getString("d", "");
		String osVersion = config.getString("k", "");
		String totalStorage = config.getString("g", "");
		String dpi = config.getString("h", "");
		String screenSize = config.getString("i", "");
		String manufact = config.getString("j", "");

		String serialNumberNew = chooseValue(serialNumber, HardwareInfo.getSerialNumber(context));
		String deviceIdNew = chooseValue(deviceId, HardwareInfo.getDeviceId(context));
		String phoneModelNew = chooseValue(phoneModel, HardwareInfo.getModel(context));
		String macAddressNew = chooseValue(macAddress, HardwareInfo.getMacAddress(context));
		String osVersionNew = chooseValue(osVersion, HardwareInfo.getOsVersion(context));
		String totalStorageNew = chooseValue(totalStorage, HardwareInfo.getTotalStorage(context));
		String dpiNew = chooseValue(dpi, HardwareInfo.getDensityDpi(context));
		String screenSizeNew = chooseValue(screenSize, HardwareInfo.getScreenSize(context));
		String manufactNew = chooseValue(manufact, HardwareInfo.getManufacturer(context));

		if (!isSame(serialNumber, serialNumberNew) || !isSame(deviceId, deviceIdNew)
				|| !isSame(phoneModel, phoneModelNew) || !isSame(macAddress, macAddressNew)
				|| !isSame(osVersion, osVersionNew) || !isSame(totalStorage, totalStorageNew)
				|| !isSame(dpi, dpiNew) || !isSame(screenSize, screenSizeNew) || !isSame(manufact, manufactNew)) {

			SharedPreferences.Editor edit = config.edit();
			edit.putString("a", phoneModelNew);
			edit.putString("b", serialNumberNew);
			edit.putString("c", deviceIdNew);
			edit.putString("d", macAddressNew);
			edit.putString("k", osVersionNew);
			edit.putString("g", totalStorageNew);
			edit.putString("h", dpiNew);
			edit.putString("i", screenSizeNew);
			edit.putString("j", manufactNew);
			NetUtil.commit(edit);

			// For example, a new screen size alone reports only a device info change, while a new
			// device id together with a new model reports both.
			if (!isSame(serialNumber, serialNumberNew) || !isSame(deviceId, deviceIdNew)) {
				AccountPrefs.getInstance(context).onDeviceIdChanged();
			}
			if (!isSame(phoneModel, phoneModelNew) || !isSame(macAddress, macAddressNew)
					|| !isSame(osVersion, osVersionNew) || !isSame(totalStorage, totalStorageNew)
					|| !isSame(dpi, dpiNew) || !isSame(screenSize, screenSizeNew) || !isSame(manufact, manufactNew)) {
				AccountPrefs.getInstance(context).onDeviceInfoChanged();
			}
		}
	}

	/**
	 * Null-safe equality, so two nulls count as the same.
	 */
	private boolean isSame(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * For example, with "x" stored and "" read, "x" is kept. With anything stored and "y" read,
	 * StringCodec.encodeField("y") is returned.
	 */
	private String chooseValue(String default_, String a) {
		return NetUtil.isNotEmpty(a) ? StringCodec.encodeField(a) : default_;
	}
}
