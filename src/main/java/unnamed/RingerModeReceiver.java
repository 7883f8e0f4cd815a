/*
 * Keeps the vibrate-when-ringing setting of SoundPreferenceActivity in step with the ringer mode.
 * Silent mode turns it off and vibrate mode turns it on, both on the preference checkbox and
 * through SystemCompat.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.qihoo360.ilauncher.settings.SoundPreferenceActivity;

public class RingerModeReceiver extends BroadcastReceiver {

    final SoundPreferenceActivity activity;

    public RingerModeReceiver(SoundPreferenceActivity activity) {
        this.activity = activity;
    }

    /*
     * 根据手机当前的声音模式(静音、振动)设置响铃时的振动属性
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Takes the audio service from the activity, not from the broadcast context.
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                SoundPreferenceActivity.getVibrateWhenRingingPreference(activity).setChecked(false);
                SystemCompat.getInstance().setVibrateOnRing(context, false);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                SoundPreferenceActivity.getVibrateWhenRingingPreference(activity).setChecked(true);
                SystemCompat.getInstance().setVibrateOnRing(context, true);
                break;
            // Normal ringer mode leaves both the checkbox and the system setting unchanged.
            default:
                break;
        }
    }
}
