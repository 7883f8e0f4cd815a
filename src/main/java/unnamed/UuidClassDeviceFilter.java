/*
 * Base for filters that decide from a device's service UUIDs and class: matches gathers both from
 * the device, and each subclass supplies the test.
 */
package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

abstract class UuidClassDeviceFilter implements DeviceFilter {
    UuidClassDeviceFilter() {
    }

    @Override
    public boolean matches(BluetoothDevice device) {
        return matchesUuidsOrClass(device.getUuids(), device.getBluetoothClass());
    }

    /**
     * uuids or bluetoothClass may be null, so implementations check before use.
     */
    abstract boolean matchesUuidsOrClass(ParcelUuid[] uuids,
            BluetoothClass bluetoothClass);
}
