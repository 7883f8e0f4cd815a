/*
 * Maps device-picker filter type numbers to shared DeviceFilter instances, falling back to
 * accept-all for unknown types.
 */
package unnamed;

import android.util.Log;

public final class BluetoothDeviceFilter
{
  public static final DeviceFilter FILTER_ALL = new AcceptAllDeviceFilter();

  public static final DeviceFilter FILTER_BONDED = new BondedDeviceFilter();

  public static final DeviceFilter FILTER_UNBONDED = new UnbondedDeviceFilter();
 
  private static final DeviceFilter[] FILTERS = { FILTER_ALL, new AudioDeviceFilter(), new ObexPushFilter(), new PanUserFilter(), new PanNapFilter() };

  public static DeviceFilter getFilter(int type)
  {
    DeviceFilter retCode;
    // Index 0 is accept-all, then audio, OBEX push, PAN user and PAN NAP. An out-of-range type
    // such as -1 or 5 logs a warning and returns FILTER_ALL. The bonded and unbonded filters
    // cannot be reached through this method.
    if ((type >= 0) && (type < FILTERS.length)) {
        retCode = FILTERS[type];
    } else {
      Log.w("BluetoothDeviceFilter", "Invalid filter type " + type + " for device picker");
      retCode = FILTER_ALL;
    }
    return retCode;
  }
}
