package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothUuid;
import android.os.ParcelUuid;

final class ObexPushFilter extends UuidClassDeviceFilter {
    ObexPushFilter() {
    }

    @Override
    boolean matchesUuidsOrClass(ParcelUuid[] uuids, BluetoothClass bluetoothClass) {
        // Either test is enough. The class is still checked when UUIDs exist but lack
        // ObexObjectPush.
        return (uuids != null && BluetoothUuid.isUuidPresent(uuids, BluetoothUuid.ObexObjectPush))
                || ((bluetoothClass != null) && (bluetoothClass.doesClassMatch(2)));
    }
}
