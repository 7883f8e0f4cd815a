/*
 * Runs on the handler's thread and applies battery messages from BatteryChangeReceiver to the
 * settings screen's battery view. arg1 carries the charging status and arg2 the percentage; both
 * go to updateBattery, and the status then picks the charging or usage label.
 */
package unnamed;

import com.qihoo360.ilauncher.R;

import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.settings.BatteryStateSettings;

public class BatteryHandler extends Handler {
    final BatteryStateSettings settings;

    public BatteryHandler(BatteryStateSettings settings) {
        this.settings = settings;
    }

    @Override
    public void handleMessage(Message msg) {
        // 267387135 is the battery-changed message id
        if (267387135 == msg.what) {
            BatteryStateSettings.getBatteryView(settings).updateBattery(BatteryManager.BATTERY_STATUS_CHARGING == msg.arg1, msg.arg2);
            // Any status other than charging, including full or unknown, shows the usage label.
            if (BatteryManager.BATTERY_STATUS_CHARGING == msg.arg1) {
                BatteryStateSettings.getBatteryView(settings).setLabel(settings.getString(R.string.battery_charging));
            } else {
                BatteryStateSettings.getBatteryView(settings).setLabel(settings.getString(R.string.battery_usage));
            }
        }
        super.handleMessage(msg);
    }
}
