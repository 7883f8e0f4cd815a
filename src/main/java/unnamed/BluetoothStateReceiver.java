package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.settings.bluetooth.BluetoothNamePreference;

/**
 * Refreshes the device name summary on Bluetooth state and local name broadcasts.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {
    final BluetoothNamePreference preference;

    public BluetoothStateReceiver(BluetoothNamePreference preference) {
        this.preference = preference;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothNamePreference.refreshSummary(preference);
    }
}
