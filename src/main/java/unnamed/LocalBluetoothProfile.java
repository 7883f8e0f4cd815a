package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

/**
 * One Bluetooth profile. The name, summary and drawable getters return resource ids.
 */
public abstract interface LocalBluetoothProfile
{
  public abstract boolean isConnectable();

  public abstract boolean connect(BluetoothDevice paramBluetoothDevice);

  public abstract boolean disconnect(BluetoothDevice paramBluetoothDevice);

  /**
   * Returns connection state numbers, such as 0 for disconnected and 2 for connected, as
   * A2dpProfile reads them.
   */
  public abstract int getConnectionStatus(BluetoothDevice paramBluetoothDevice);

  public abstract boolean isPreferred(BluetoothDevice paramBluetoothDevice);

  public abstract void setPreferred(BluetoothDevice paramBluetoothDevice, boolean paramBoolean);

  public abstract int getProfileType();

  public abstract int getNameResource(BluetoothDevice paramBluetoothDevice);

  public abstract int getSummaryResource(BluetoothDevice paramBluetoothDevice);

  public abstract int getDrawableResource(BluetoothClass paramBluetoothClass);

  /**
   * False until the profile service is bound. A2dpProfile's other calls depend on it.
   */
  public abstract boolean isProfileReady();
  
  public abstract boolean isAutoConnectable();

}
