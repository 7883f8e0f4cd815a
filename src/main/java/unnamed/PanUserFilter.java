/*
 * Matches devices that act as a PAN user, by PANU UUID or by device class.
 */
package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothUuid;
import android.os.ParcelUuid;

final class PanUserFilter extends UuidClassDeviceFilter {
    PanUserFilter() {
    }

    @Override
    boolean matchesUuidsOrClass(ParcelUuid[] uuids, BluetoothClass bluetoothClass) {
        // Either test suffices: a class match counts even when UUIDs are present without PANU.
        return (uuids != null && BluetoothUuid.containsAnyUuid(uuids, new ParcelUuid[] { BluetoothUuid.PANU }))
                || ((bluetoothClass != null) && (bluetoothClass.doesClassMatch(4)));
    }
}
