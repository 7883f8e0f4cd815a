/*
 * Vibrate-on-ring backend for Android 4.0. HTC 4.0.3 builds and builds whose display id contains
 * IML74K use different settings keys from other builds. Brightness handling comes from
 * LegacySystemCompat.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class HtcSystemCompat extends LegacySystemCompat {

    @Override
    public boolean isVibrateOnRing(Context context, boolean defaultValue) {
        boolean result = true;
        try {
            String manufacturer = Build.MANUFACTURER;
            // On matching builds the result is true if any of three sources is on: the
            // AudioManager ringer setting, then vibrate_in_ringing, then vibrate_when_ringing. A
            // failure in the later two only logs and leaves the result false.
            if ((("HTC".equals(manufacturer)) && ("4.0.3".equals(Build.VERSION.RELEASE))) || (Build.DISPLAY.contains("IML74K"))) {
                result = super.isVibrateOnRing(context, defaultValue);
                if (!result) {
                    try {
                        result = (Settings.System.getInt(context.getContentResolver(),
                                "vibrate_in_ringing") == 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!result) {
                    try {
                        result = (Settings.System.getInt(context.getContentResolver(),
                            "vibrate_when_ringing") == 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Other builds read vibrate_in_ringing alone; a missing setting returns
                // defaultValue.
                result = (Settings.System.getInt(context.getContentResolver(),
                   "vibrate_in_ringing") == 1);
            }
        } catch (Settings.SettingNotFoundException e) {
            result = defaultValue;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void setVibrateOnRing(Context context, boolean value) {
        // The AudioManager settings are always written first, then one settings key chosen by the
        // same build test as the reader.
        super.setVibrateOnRing(context, value);
        try {
            String manufacturer = Build.MANUFACTURER;
            if ((("HTC".equals(manufacturer)) && ("4.0.3".equals(Build.VERSION.RELEASE))) || (Build.DISPLAY.contains("IML74K"))) {
                    Settings.System.putInt(context.getContentResolver(),
                        "vibrate_when_ringing", value ? 1 : 0);
            } else {
                Settings.System.putInt(context.getContentResolver(),
                    "vibrate_in_ringing", value ? 1 : 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
