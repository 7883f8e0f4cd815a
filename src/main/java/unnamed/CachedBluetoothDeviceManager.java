/*
 * Keeps a cache of remote Bluetooth devices and turns adapter and profile events into updates on
 * BluetoothController entries. Bonded devices are pulled from the adapter when a scan starts or
 * when an unknown device changes bond state. Discovered devices are added or refreshed, and an
 * entry is dropped once it is both unbonded and invisible. Additions and removals are announced to
 * the callback list from LocalBluetoothManager. Public methods lock this manager while touching
 * the device list, and dispatch also locks the callback list.
 */
package unnamed;

import com.qihoo360.ilauncher.R;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Manages the set of remote Bluetooth devices.
 */
public class CachedBluetoothDeviceManager {
    private static final String TAG = "CachedBluetoothDeviceManager";

    final LocalBluetoothManager localManager;

    /**
     * This is the primary list of the Bluetooth devices.
     */
    final List<BluetoothController> devices = new ArrayList<BluetoothController>();
    /**
     * The list object returned by LocalBluetoothManager; dispatch iterates it while holding its
     * monitor.
     */
    final List<BluetoothCallback> callbacks;

    public CachedBluetoothDeviceManager(LocalBluetoothManager localManager) {
        this.localManager = localManager;

        callbacks = localManager.getCallbacks();
    }

    /**
     * Adds and announces each bonded device not yet cached. Returns true only if at least one
     * entry was added, and false when the adapter returns null or every bonded device is already
     * known.
     */
    private synchronized boolean loadBondedDevices() {
        boolean added = false;
        Set<BluetoothDevice> bonded = localManager.getAdapter().getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice bondedDevice : bonded) {
                if (findDevice(bondedDevice) == null) {
                    BluetoothController newDevice = new BluetoothController(localManager.getContext(), bondedDevice);
                    devices.add(newDevice);
                    dispatchDeviceAdded(newDevice);
                    added = true;
                }
            }
        }
        return added;
    }

    public synchronized List<BluetoothController> getDevices() {
        // Returns a snapshot copy, so callers can iterate it without holding this manager's lock.
        return new ArrayList<BluetoothController>(devices);
    }

    /**
     * Not synchronized itself; the lock is taken inside loadBondedDevices. A scan stop does
     * nothing.
     */
    void onScanStateChanged(boolean started) {
        if (started) {
            loadBondedDevices();
        }
    }

    /**
     * Updates rssi, class, name and visibility on every sighting but announces the device only
     * when it is first cached. The properties are set before dispatch, so listeners already see
     * them.
     */
    public synchronized void onDeviceFound(BluetoothDevice device, short rssi, BluetoothClass btClass, String name) {
        boolean deviceAdded = false;
        BluetoothController cachedDevice = findDevice(device);
        if (cachedDevice == null) {
            cachedDevice = new BluetoothController(localManager.getContext(), device);
            devices.add(cachedDevice);
            deviceAdded = true;
        }
        cachedDevice.setRssi(rssi);
        cachedDevice.setBtClass(btClass);
        cachedDevice.setName(name);
        cachedDevice.setVisible(true);

        if (deviceAdded) {
            dispatchDeviceAdded(cachedDevice);
        }
    }

    public synchronized void onDeviceDisconnected(BluetoothDevice device) {
        BluetoothController cachedDevice = findDevice(device);
        if (cachedDevice != null) {
            // Marked invisible first so removeIfUnpaired drops it when it is also unbonded; a
            // bonded device stays cached.
            cachedDevice.setVisible(false);
            removeIfUnpaired(cachedDevice);
        }
    }

    /**
     * Removes {@code cachedDevice} from the device list once it is neither
     * bonded nor visible.
     */
    private void removeIfUnpaired(BluetoothController cachedDevice) {
        // Every caller is synchronized, so this manager's lock is already held here.
        if (cachedDevice.getBondState() == BluetoothDevice.BOND_NONE
                && !cachedDevice.isVisible()) {
            devices.remove(cachedDevice);
            dispatchDeviceDeleted(cachedDevice);
        }
    }

    public synchronized void onProfileChanged(BluetoothDevice device) {
        BluetoothController cachedDevice = findDevice(device);
        if (cachedDevice != null) {
            cachedDevice.refresh();
        }
    }

    public synchronized BluetoothController findDevice(BluetoothDevice device) {
        // Searches newest entries first using equals, and returns null when the device is not
        // cached.
        for (int i = devices.size() - 1; i >= 0; --i) {
            BluetoothController cachedDevice = devices.get(i);
            if (cachedDevice.getDevice().equals(device)) {
                return cachedDevice;
            }
        }
        return null;
    }

    private void dispatchDeviceAdded(BluetoothController cachedDevice) {
        synchronized (callbacks) {
            for (BluetoothCallback callback : callbacks) {
                callback.onDeviceAdded(cachedDevice);
            }
        }
    }

    private void dispatchDeviceDeleted(BluetoothController cachedDevice) {
        synchronized (callbacks) {
            for (BluetoothCallback callback : callbacks) {
                callback.onDeviceRemoved(cachedDevice);
            }
        }
    }

    public synchronized void onBondStateChanged(BluetoothDevice device, int bondState) {
        BluetoothController cachedDevice = findDevice(device);
        if (cachedDevice == null) {
            // An unknown device triggers a reload of bonded devices; if nothing new was added, the
            // event is logged and dropped.
            if (loadBondedDevices()) {
                cachedDevice = findDevice(device);
            } else {
                Log.e(TAG, "Got bonding state changed for " + device +
                        ", but we have no record of that device.");
                return;
            }
        }

        // The reload may add other bonded devices but not this one, so the lookup can still fail.
        if (cachedDevice == null) {
            Log.e(TAG, "Got bonding state changed for " + device +
                    "but device not added in cache");
            return;
        }
        cachedDevice.onBondingStateChanged(bondState);
    }

    public synchronized void showUnbondMessage(BluetoothDevice device, int reason) {
        int message = 0, title = R.string.bluetooth_error_title;
        // reason is one of the unbond reason codes reported for the device
        switch (reason) {
            // Codes 1, 2 and 4 get specific messages and 5 to 8 a generic pairing error; any other
            // code, including 3, is only logged.
            case 1:
                message = R.string.bluetooth_pairing_pin_error_message;
                break;

            case 2:
                message = R.string.bluetooth_pairing_rejected_error_message;
                break;

            case 4:
                message = R.string.bluetooth_pairing_device_down_error_message;
                break;

            case 5:
            case 6:
            case 7:
            case 8:
                message = R.string.bluetooth_pairing_error_message;
                break;

            default:
                Log.w(TAG, "showUnbondMessage: Not displaying any message for reason:" + reason);
                return;
        }
        localManager.showError(device, title, message);
    }

    public synchronized void updateProfileState(BluetoothDevice device, BluetoothProfileType profile, int state) {
        BluetoothController cachedDevice = findDevice(device);
        if (cachedDevice != null) {
            cachedDevice.onProfileStateChanged(profile, state);
            // The profile state is applied first so that notifyChanged reports the new state.
            cachedDevice.notifyChanged();
        }
    }

    public synchronized void onBluetoothDisabled(boolean disabled) {
        if (disabled) {
            // Walks backwards because removeIfUnpaired may remove the current entry, which would
            // shift the indices a forward loop still needs. Bonded devices stay as invisible
            // entries, and a false argument does nothing.
            for (int i = devices.size() - 1; i >= 0; --i) {
                BluetoothController device = devices.get(i);

                device.setVisible(false);
                removeIfUnpaired(device);
            }
        }
    }

    public synchronized void onProfileConnected(BluetoothDevice device) {
        BluetoothController cachedDevice = findDevice(device);
        if (cachedDevice != null) {
            cachedDevice.handleProfileConnected();
        }
    }

    public synchronized void onProfileDisconnected(BluetoothDevice device) {
        BluetoothController cachedDevice = findDevice(device);
        if (cachedDevice != null) {
            cachedDevice.handleProfileDisconnected();
        }
    }
}
