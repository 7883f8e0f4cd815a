/*
 * Wraps the Android A2DP profile proxy behind the LocalBluetoothProfile contract, so settings code
 * can connect, disconnect and prioritise audio sinks and look up UI resource ids. The constructor
 * asks the default adapter for the proxy. A2dpServiceListener later fills mService when the
 * service binds and clears it when it unbinds, and isProfileReady reports which of the two states
 * holds. Connecting first tears down every other active A2DP link, so only the requested sink is
 * targeted.
 */
package unnamed;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothUuid;
import android.content.Context;
import android.os.ParcelUuid;

import java.util.Iterator;
import java.util.List;

final class A2dpProfile
  implements LocalBluetoothProfile
{
  static final ParcelUuid[] UUIDS = { BluetoothUuid.A2DP_SINK, BluetoothUuid.ADV_AUDIO_DIST };
  /**
   * Null until the listener receives the proxy, and null again after the service disconnects. The
   * methods that query the service use it without a check, so isProfileReady should be true before
   * they are called.
   */
  BluetoothA2dp mService;

  A2dpProfile(Context context) {
    // 2 is the A2DP profile id
    BluetoothAdapter.getDefaultAdapter().getProfileProxy(context, new A2dpServiceListener(this), 2);
  }

  @Override
  public boolean isAutoConnectable()
  {
    return true;
  }

  @Override
  public boolean isConnectable() {
    return true;
  }

  // connected (2), connecting (1) and disconnecting (3) devices
  private List<BluetoothDevice> getConnectedOrConnectingDevices() {
    return this.mService.getDevicesMatchingConnectionStates(new int[] { 2, 1, 3 });
  }

  @Override
  public boolean connect(BluetoothDevice device)
  {
    // The list holds connected, connecting and disconnecting devices, and that can include the
    // target itself, so an already connected target is dropped and then reconnected. The results
    // of the disconnect calls are ignored, and only the final connect result is returned.
    List a2dpDevices = getConnectedOrConnectingDevices();
    if (a2dpDevices != null) {
      Iterator i$ = a2dpDevices.iterator(); 
      while (true){
    	if (!i$.hasNext()) 
    		break;
    	BluetoothDevice dev = (BluetoothDevice)i$.next();
        this.mService.disconnect(dev); 
      }
    }
    return this.mService.connect(device);
  }

  @Override
  public boolean disconnect(BluetoothDevice device) {
    return this.mService.disconnect(device);
  }

  @Override
  public int getConnectionStatus(BluetoothDevice device) {
    return this.mService.getConnectionState(device);
  }

  @Override
  public boolean isPreferred(BluetoothDevice device) {
    // Any positive priority counts as preferred, so 100 and 1000 both give true, and 0 gives
    // false.
    return this.mService.getPriority(device) > 0;
  }

  @Override
  public void setPreferred(BluetoothDevice device, boolean preferred) {
    if (preferred) {
      // Raising the priority only when it is below 100 keeps any higher value already set: 1000
      // stays 1000, while 50 becomes 100. Unpreferring always forces 0.
      if (this.mService.getPriority(device) < 100)
        setPriority(device, 100);
    }
    else
      setPriority(device, 0);
  }

  private void setPriority(BluetoothDevice device, int priority)
  {
    // Any Throwable from the service is swallowed, so a failed update leaves the old priority in
    // place and tells the caller nothing.
    try {
      this.mService.setPriority(device, priority);
    } catch (Throwable t) {
    	// ignore
    }
  }

  boolean isA2dpPlaying() {
    List sinks = this.mService.getConnectedDevices();
    // Only the first connected sink is asked. With no connected sinks, the short-circuit returns
    // false without querying playback.
    return (!sinks.isEmpty()) && (this.mService.isA2dpPlaying((BluetoothDevice)sinks.get(0)));
  }

  @Override
  public boolean isProfileReady() {
    return this.mService != null;
  }

  @Override
  public String toString() {
    return "A2DP";
  }

  @Override
  public int getProfileType() {
    return 1;
  }

  @Override
  public int getNameResource(BluetoothDevice device) {
    return StringResources3.bluetooth_profile_a2dp;
  }

  @Override
  public int getSummaryResource(BluetoothDevice device) {
    int RetCode = 0; 
    int state = this.mService.getConnectionState(device);
    // State 2 (connected) and state 0 (disconnected) get A2DP-specific summaries. Connecting,
    // disconnecting and any other value fall through to the shared state text from
    // BluetoothUiUtils.
    switch (state) {
        case 2:
          RetCode = StringResources3.bluetooth_a2dp_profile_summary_connected;
          break;
        case 0:
          RetCode = StringResources3.bluetooth_a2dp_profile_summary_use_for;
          break;
        default:
          RetCode = BluetoothUiUtils.getStateResId(state);
    }
    return RetCode;
  }

  @Override
  public int getDrawableResource(BluetoothClass btClass) {
    return DrawableIds3.ic_bt_headphones_a2dp;
  }
}
