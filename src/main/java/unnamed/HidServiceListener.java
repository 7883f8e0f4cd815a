/*
 * Receives the HID host proxy from the system and stores it in the owning HidProfile. On connect
 * it sets inputDevice and then profileReady. On disconnect it clears profileReady and then sets
 * inputDevice to null.
 */
package unnamed;

import android.bluetooth.BluetoothHidHost;
import android.bluetooth.BluetoothProfile;

final class HidServiceListener implements BluetoothProfile.ServiceListener {
    final HidProfile owner;

    HidServiceListener(HidProfile hidProfile) {
        owner = hidProfile;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        owner.inputDevice = (BluetoothHidHost) proxy;
        owner.profileReady = true;
    }

    @Override
    public void onServiceDisconnected(int profile) {
        owner.profileReady = false;
        owner.inputDevice = null;
    }
}
