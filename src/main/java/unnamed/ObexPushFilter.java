/*
 * Matches devices that offer OBEX object push, by UUID or by device class.
 */
package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothUuid;
import android.os.ParcelUuid;

final class ObexPushFilter extends UuidClassDeviceFilter {
    ObexPushFilter() {
    }

    @Override
    boolean matchesUuidsOrClass(ParcelUuid[] uuids, BluetoothClass bluetoothClass) {
        // Unlike AudioDeviceFilter, the class check still runs when UUIDs are present but lack
        // object push.
        return (uuids != null && BluetoothUuid.containsAnyUuid(uuids, new ParcelUuid[] { BluetoothUuid.OBEX_OBJECT_PUSH }))
                || ((bluetoothClass != null) && (bluetoothClass.doesClassMatch(2)));
    }
}
