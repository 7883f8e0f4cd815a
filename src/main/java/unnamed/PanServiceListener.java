/*
 * Keeps PanProfile.pan in step with the PAN proxy: the field is set when the service connects and
 * set to null when it disconnects. The profile argument is not checked.
 */
package unnamed;

import android.bluetooth.BluetoothPan;
import android.bluetooth.BluetoothProfile;

final class PanServiceListener implements BluetoothProfile.ServiceListener {
    final PanProfile owner;

    PanServiceListener(PanProfile p) {
        owner = p;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        owner.pan = (BluetoothPan) proxy;
    }

    @Override
    public void onServiceDisconnected(int profile) {
        owner.pan = null;
    }
}
