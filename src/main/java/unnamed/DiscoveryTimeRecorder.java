/*
 * Runnable that saves the current wall-clock time in milliseconds under last_discovering_time in
 * the Bluetooth shared preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

final class DiscoveryTimeRecorder
  implements Runnable
{
  final Context mContext;

  DiscoveryTimeRecorder(Context context)
  {
    this.mContext = context;
  }

  @Override
  public void run() {
    SharedPreferences.Editor editor = BluetoothPreferences.getSharedPreferences(this.mContext).edit();
    editor.putLong("last_discovering_time", System.currentTimeMillis());
    // apply updates the in-memory preferences at once and writes to disk in the background,
    // without reporting a failure.
    editor.apply();
  }
}
