/*
 * Picks out devices that look like audio devices, from their service UUIDs or, failing that, their
 * device class.
 */
package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothUuid;
import android.os.ParcelUuid;

final class AudioDeviceFilter extends UuidClassDeviceFilter {
    AudioDeviceFilter() {
    }

    @Override
    boolean matchesUuidsOrClass(ParcelUuid[] uuids, BluetoothClass bluetoothClass) {
        // When UUIDs are present they alone decide: a device whose UUIDs lack the A2DP and headset
        // sets is rejected, even if its class would match.
        if (uuids != null) {
            return BluetoothUuid.containsAnyUuid(uuids, A2dpProfile.UUIDS)
                    || BluetoothUuid.containsAnyUuid(uuids, HeadsetProfile.UUIDS);
        }
        return ((bluetoothClass != null)
                && (bluetoothClass.doesClassMatch(1) || bluetoothClass
                        .doesClassMatch(0)));
    }
}
