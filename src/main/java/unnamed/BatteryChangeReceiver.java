/*
 * Turns battery-changed broadcasts into messages for the settings screen's handler. It reads
 * level, scale and charging status from the intent and scales the level to a percentage clamped to
 * 0..100. The status goes in arg1 and the percentage in arg2, and the message is posted with the
 * same what value that BatteryHandler checks.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Message;

import com.qihoo360.ilauncher.settings.BatteryStateSettings;

public class BatteryChangeReceiver extends BroadcastReceiver {
    final BatteryStateSettings settings;

    public BatteryChangeReceiver(BatteryStateSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Scale defaults to 100, so with no scale extra a level of 57 stays 57.
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            Message msg = BatteryStateSettings.getHandler(settings).obtainMessage(267387135);
            msg.arg1 = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            String strDevice = android.os.Build.DEVICE;
            if ("SCH-i909".equals(strDevice)) {
                // For one device model the level is multiplied by 10 rather than 100 before
                // dividing by scale.
                msg.arg2 = (10 * level) / scale;
            } else {
                msg.arg2 = (100 * level) / scale;
            }
            // Clamp to 0..100: level 150 over scale 100 gives 150 and is stored as 100, and a
            // negative result becomes 0.
            if (msg.arg2 > 0) {
                if (msg.arg2 < 100) {
                    msg.arg2 = msg.arg2;
                } else {
                    msg.arg2 = 100;
                }
            } else {
                msg.arg2 = 0;
            }
            msg.sendToTarget();
        }
    }
}
