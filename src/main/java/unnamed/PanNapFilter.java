/*
 * Matches devices that act as a PAN network access point, by NAP UUID or by device class.
 */
package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothUuid;
import android.os.ParcelUuid;

final class PanNapFilter extends UuidClassDeviceFilter {
    PanNapFilter() {
    }

    @Override
    boolean matchesUuidsOrClass(ParcelUuid[] uuids, BluetoothClass bluetoothClass) {
        // Either test suffices: a class match counts even when UUIDs are present without NAP.
        return (uuids != null && BluetoothUuid.containsAnyUuid(uuids, new ParcelUuid[] { BluetoothUuid.NAP }))
                || ((bluetoothClass != null) && (bluetoothClass.doesClassMatch(5)));
    }
}
