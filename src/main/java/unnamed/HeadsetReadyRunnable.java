/*
 * Work run once the headset service is ready, going by its log text. It carries out whichever
 * request was queued on the owning HeadsetProfileManager while waiting. A pending connect wins
 * over a pending disconnect. With nothing pending, it reports the current headset's state to the
 * device manager.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.qihoo360.ilauncher.settings.bluetooth.LocalBluetoothProfileManager.HeadsetProfileManager;

public class HeadsetReadyRunnable implements Runnable {
    final HeadsetProfileManager owner;

    public HeadsetReadyRunnable(HeadsetProfileManager mHeadsetProfileManager) {
        owner = mHeadsetProfileManager;
    }

    @Override
    public void run() {
        BluetoothDevice current = HeadsetProfileManager.getHeadset(owner).getCurrentHeadset();
        BluetoothDevice device = null;
        if (HeadsetProfileManager.getPendingConnect(owner) != null) {
            Log.i("LocalBluetoothProfileManager", "service ready: connecting...");
            device = HeadsetProfileManager.getPendingConnect(owner);
            // The pending connect is cleared before acting; if the device is already the current
            // headset, nothing else happens.
            HeadsetProfileManager.setPendingConnect(owner, null);
            if (!device.equals(current)) {
                // Headset list has changed while waiting for
                // service
                if (current != null) {
                    Log.i("LocalBluetoothProfileManager", "disconnecting old headset");
                    // The old headset is dropped first, so only the pending device is asked to
                    // connect.
                    HeadsetProfileManager.getHeadset(owner).disconnectHeadset(current);
                }
                Log.i("LocalBluetoothProfileManager", "connecting to pending headset");
                HeadsetProfileManager.getHeadset(owner).connectHeadset(device);
            }
        } else if (HeadsetProfileManager.getPendingDisconnect(owner) != null) {
            Log.i("LocalBluetoothProfileManager", "service ready: disconnecting...");
            device = HeadsetProfileManager.getPendingDisconnect(owner);

            // A pending disconnect only acts if that device is still the current headset; either
            // way the request is cleared afterwards.
            if (device.equals(current)) {
                // Nothing changed while waiting for service
                Log.i("LocalBluetoothProfileManager", "disconnecting headset");
                HeadsetProfileManager.getHeadset(owner).disconnectHeadset(current);
            }
            HeadsetProfileManager.setPendingDisconnect(owner, null);
        } else {
            if (current != null) {
                // Status 2 is one of the codes BluetoothStrings treats as connected.
                owner.localManager.getDeviceManager().onProfileStateChanged(current,
                        BluetoothProfileType.HEADSET, 2);
            }
        }
    }
}
