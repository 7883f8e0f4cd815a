/*
 * Callback contract for hearing that a cached Bluetooth device changed.
 */
package unnamed;

public interface CachedDeviceListener {
    public void onDeviceUpdated(BluetoothController device);
}
