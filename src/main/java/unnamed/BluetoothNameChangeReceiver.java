package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.settings.bluetooth.BluetoothRenameDeviceActivity;

/**
 * Reloads the shown device name when Bluetooth turns on or the local name changes.
 */
public class BluetoothNameChangeReceiver extends BroadcastReceiver {
    final BluetoothRenameDeviceActivity activity;

    public BluetoothNameChangeReceiver(BluetoothRenameDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadDeviceName();
    }
}
