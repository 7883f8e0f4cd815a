/*
 * Before the shared profile handling runs, stores on the PanProfile the local PAN role carried in
 * each broadcast, so its name and summary reflect that role. The profile must be a PanProfile, and
 * a missing extra records role 0.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

class PanRoleReceiver extends BluetoothProfileReceiver {
    final BluetoothStateListener owner;

    PanRoleReceiver(BluetoothStateListener listener, LocalBluetoothProfile profile) {
        super(listener, profile);
        owner = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent, BluetoothDevice device) {
        ((PanProfile) profile).setRole(device, intent.getIntExtra("android.bluetooth.pan.extra.LOCAL_ROLE", 0));
        super.onReceive(context, intent, device);
    }
}
