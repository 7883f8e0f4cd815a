/*
 * Test that a Bluetooth device list uses to decide which devices it shows.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

public interface DeviceFilter {
    boolean matches(BluetoothDevice device);
}
