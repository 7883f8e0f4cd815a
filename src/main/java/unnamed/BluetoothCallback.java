/*
 * Callback contract for adapter state changes, scanning changes and device add, remove and
 * bond-state events, each device event passing a BluetoothController.
 */
package unnamed;

public abstract interface BluetoothCallback
{
  public abstract void onStateChanged(int i);

  public abstract void onDeviceAdded(BluetoothController bs);

  public abstract void onDeviceBondStateChanged(BluetoothController bs, int i);

  public abstract void onScanningStateChanged(boolean bool);

  public abstract void onDeviceRemoved(BluetoothController bs);
}
