/*
 * Receives the A2DP proxy binding callbacks and writes straight into the owning A2dpProfile's
 * mService, so the profile becomes ready on connect and unready on disconnect; the profile
 * argument is ignored.
 */
package unnamed;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;

final class A2dpServiceListener
  implements BluetoothProfile.ServiceListener
{
  final A2dpProfile mProfile;

  A2dpServiceListener(A2dpProfile profile)
  {
    this.mProfile = profile;
  }

  @Override
  public void onServiceConnected(int profile, BluetoothProfile proxy)
  {
    this.mProfile.mService = ((BluetoothA2dp)proxy);
  }

  @Override
  public void onServiceDisconnected(int profile)
  {
    this.mProfile.mService = null;
  }
}
