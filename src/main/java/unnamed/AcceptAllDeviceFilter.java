/*
 * Device filter that matches every device, whatever its bond state or class.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

final class AcceptAllDeviceFilter implements DeviceFilter {
    @Override
    public boolean matches(BluetoothDevice device) {
        return true;
    }
}
