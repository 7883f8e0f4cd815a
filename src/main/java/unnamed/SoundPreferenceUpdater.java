/*
 * Runnable that asks SoundPreferenceActivity to load the current ringtone and notification sound
 * titles. It passes codes 1 and 2, the same codes SoundPreferenceHandler uses for the ringtone and
 * notification summaries.
 */
package unnamed;

import android.media.RingtoneManager;

import com.qihoo360.ilauncher.settings.SoundPreferenceActivity;

public class SoundPreferenceUpdater implements Runnable {

    final SoundPreferenceActivity activity;

    public SoundPreferenceUpdater(SoundPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each preference is skipped when null, so either title can load without the other.
        if (SoundPreferenceActivity.getRingtonePreference(activity) != null) {
            SoundPreferenceActivity.loadRingtoneTitle(activity,
                    1,
                    SoundPreferenceActivity.getRingtonePreference(activity),
                    RingtoneManager.TYPE_RINGTONE);
        }

        if (SoundPreferenceActivity.getNotificationSoundPreference(activity) != null) {
            SoundPreferenceActivity.loadRingtoneTitle(activity,
                    2,
                    SoundPreferenceActivity.getNotificationSoundPreference(activity),
                    RingtoneManager.TYPE_NOTIFICATION);
        }
    }
}
