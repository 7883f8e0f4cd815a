/*
 * Newest settings backend: it reads brightness limits from platform fields and resources, and
 * keeps ring vibration in the vibrate_when_ringing system setting.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class AospSystemCompat extends HtcSystemCompat {

    @Override
    public int getBrightnessOn() {
        return (Integer) readStaticField("android.os.PowerManager", "BRIGHTNESS_ON", 255);
    }

    @Override
    public int getBrightnessDim(Context context) {
        // The resource id is looked up by reflection; the default -1 or any id of 0 or below gives
        // a fixed dim level of 20 without touching resources.
        int resId = (Integer) readStaticField("com.android.internal.R.integer", "config_screenBrightnessDim", -1);
        if (resId <= 0) {
            return 20;
        } else {
            return context.getResources().getInteger(resId);
        }
    }

    @Override
    public boolean isVibrateOnRing(Context context, boolean defaultValue) {
        boolean result = true;
        try {
            result = (Settings.System.getInt(context.getContentResolver(),
                    "vibrate_when_ringing") == 1);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // Only a missing setting falls back to defaultValue; a stored value other than 1 reads
            // as false.
            result = defaultValue;
        }
        return result;
    }

    @Override
    public void setVibrateOnRing(Context context, boolean value) {
        // The super chain first writes the AudioManager vibrate settings and an HTC-chosen key, so
        // on this backend vibrate_when_ringing can be written twice.
        super.setVibrateOnRing(context, value);
        try {
            Settings.System.putInt(context.getContentResolver(),
                "vibrate_when_ringing", value ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
