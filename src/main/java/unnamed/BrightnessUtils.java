/*
 * Reads the system screen brightness settings and the device's sensor list, and opens
 * BrightnessResolverActivity with a brightness mode and level. startBrightnessResolver fills any
 * negative argument from the current settings through getBrightnessMode and getBrightness, then
 * passes both as the "mode" and "value" intent extras. hasLightSensor answers true only when
 * SensorManager lists at least one light sensor.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;

import com.qihoo360.ilauncher.widget.switcher.resolver.BrightnessResolverActivity;

import java.util.List;

public class BrightnessUtils {

    public static void startBrightnessResolver(final Context context, int mode,
            int value) {
        // A negative argument means "use the current setting". A caller can pass -1 for either
        // value and keep what the system already has.
        if (mode < 0) {
            mode = getBrightnessMode(context);
        }
        if (value < 0) {
            value = getBrightness(context);
        }

        final Intent intent = new Intent();
        intent.setClass(context, BrightnessResolverActivity.class);
        // A context that is not an Activity, such as an application or service context, needs
        // FLAG_ACTIVITY_NEW_TASK for startActivity. Without it, such a context throws instead of
        // launching.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mode", mode);
        intent.putExtra("value", value);
        context.startActivity(intent);
    }

    public static int getBrightnessMode(final Context context) {
        // When the setting is absent this returns 0. In Settings.System, 0 is
        // SCREEN_BRIGHTNESS_MODE_MANUAL and 1 is automatic.
        return Settings.System.getInt(context.getContentResolver(),
                "screen_brightness_mode", 0);
    }

    /**
     * Falls back to BrightnessSwitcher.midBrightness when the setting is absent.
     */
    public static int getBrightness(final Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                "screen_brightness",
                BrightnessSwitcher.midBrightness);
    }

    public static boolean hasLightSensor(final Context context) {
        boolean canDetectLight = false;
        final SensorManager sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service leaves the result false rather than throwing.
        if (sensorManager != null) {
            final List<Sensor> list = sensorManager
                    .getSensorList(Sensor.TYPE_LIGHT);
            // A null list and an empty list both give false.
            canDetectLight = list != null && list.size() > 0;
        }
        return canDetectLight;
    }
}
