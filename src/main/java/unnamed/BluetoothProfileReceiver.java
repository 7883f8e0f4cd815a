package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

/**
 * Handles a profile's connection state broadcast for the event manager (BluetoothStateListener):
 * the device shows as connected once the profile connects, and no longer once it disconnects.
 */
class BluetoothProfileReceiver {
    final BluetoothStateListener listener;
    final LocalBluetoothProfile profile;

    BluetoothProfileReceiver(BluetoothStateListener listener, LocalBluetoothProfile profile) {
        this.listener = listener;
        this.profile = profile;
    }

    public void onReceive(Context context, Intent intent, BluetoothDevice device) {
        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
        if (state == BluetoothProfile.STATE_CONNECTED) {
            listener.devices.onProfileConnected(device);
        } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
            listener.devices.onProfileDisconnected(device);
        }
    }
}
