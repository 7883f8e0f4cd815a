/*
 * Device filter that accepts only devices whose bond state is bonded.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

final class BondedDeviceFilter implements DeviceFilter {
    @Override
    public boolean matches(BluetoothDevice device) {
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }
}
