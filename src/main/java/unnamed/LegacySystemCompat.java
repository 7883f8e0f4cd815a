/*
 * Oldest backend: it reads brightness constants from android.os.Power by reflection and keeps ring
 * vibration in AudioManager.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public class LegacySystemCompat extends SystemCompat {

    @Override
    public int getBrightnessOn() {
        // Falls back to 255 and 20 when the class or field cannot be read.
        return (Integer) readStaticField("android.os.Power", "BRIGHTNESS_ON", 255);
    }

    @Override
    public int getBrightnessDim(Context context) {
        return (Integer) readStaticField("android.os.Power", "BRIGHTNESS_DIM", 20);
    }

    @Override
    public void setVibrateOnRing(Context context, boolean value) {
        AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The ringer and notification vibrate settings are both written, so the two change
        // together.
        audioMgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, value ? AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF);
        audioMgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, value ? AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF);
    }

    @Override
    public boolean isVibrateOnRing(Context context, boolean defaultValue) {
        AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only the ringer setting is read, and any value other than off counts as on; defaultValue
        // is not used here.
        return audioMgr.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) != AudioManager.VIBRATE_SETTING_OFF;
    }
}
