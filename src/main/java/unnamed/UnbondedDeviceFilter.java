/*
 * Device filter that accepts every device not yet bonded, including ones that are bonding.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

final class UnbondedDeviceFilter implements DeviceFilter {
    @Override
    public boolean matches(BluetoothDevice device) {
        return device.getBondState() != BluetoothDevice.BOND_BONDED;
    }
}
