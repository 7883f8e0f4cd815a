/*
 * Dialog activity whose positive button waits out a Bluetooth shutdown, turns the adapter on if
 * needed, and reports the outcome through setResult.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;

import com.android.internal.app.AlertActivity;

public class BluetoothDialogActivity extends AlertActivity implements
        DialogInterface.OnClickListener {
    private LocalBluetoothManager manager;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int resultCode = 0;

        // Negative gives result 0, positive gives 0 or -1000, and any other button returns without
        // setting a result.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            case DialogInterface.BUTTON_POSITIVE: {
                manager = LocalBluetoothManager.getInstance(this);
                final LocalBluetoothManager m = manager;
                // The adapter is polled every 100 ms while it is turning off, for at most 30 reads
                // (about 3 seconds); an interrupt ends the wait with the last state read.
                int retry = 30;
                int state = 0;
                try {
                    // Wait while Bluetooth is still turning off
                    do {
                        state = m.getBluetoothState();
                        Thread.sleep(100);
                    } while (state == BluetoothAdapter.STATE_TURNING_OFF && --retry > 0);
                } catch (InterruptedException e) {
                }
                // enable is called only when the adapter is neither on nor turning on; if enable
                // returns false, the result stays 0.
                if (state != BluetoothAdapter.STATE_TURNING_ON && state != BluetoothAdapter.STATE_ON
                        && !m.getAdapter().enable()) {
                    break;
                }
                // Bluetooth is starting or already on
                resultCode = -1000;
                break;
            }
            default:
                return;
        }

        setResult(resultCode);
    }

}
