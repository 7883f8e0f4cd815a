/*
 * Contract that each Bluetooth profile wrapper fulfils: connecting and disconnecting a device,
 * reading its connection state, the preferred flag, UI name, summary and icon resource ids, a
 * profile type number, and whether the profile is ready, connectable and auto-connectable.
 */
package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

public abstract interface LocalBluetoothProfile
{
  public abstract boolean isConnectable();

  public abstract boolean connect(BluetoothDevice device);

  public abstract boolean disconnect(BluetoothDevice device);

  public abstract int getConnectionStatus(BluetoothDevice device);

  public abstract boolean isPreferred(BluetoothDevice device);

  public abstract void setPreferred(BluetoothDevice device, boolean preferred);

  public abstract int getProfileType();

  public abstract int getNameResource(BluetoothDevice device);

  public abstract int getSummaryResource(BluetoothDevice device);

  public abstract int getDrawableResource(BluetoothClass btClass);

  public abstract boolean isProfileReady();
  
  public abstract boolean isAutoConnectable();

}
