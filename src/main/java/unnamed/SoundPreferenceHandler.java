/*
 * Sets preference summaries on the handler's thread: code 1 updates the ringtone preference and
 * code 2 the notification sound preference. msg.obj must be a CharSequence or null, and other
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.settings.SoundPreferenceActivity;

public class SoundPreferenceHandler extends Handler {

    final SoundPreferenceActivity activity;

    public SoundPreferenceHandler(SoundPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1: {
                SoundPreferenceActivity.getRingtonePreference(activity).setSummary((CharSequence) msg.obj);
            }
                break;

            case 2: {
                SoundPreferenceActivity.getNotificationSoundPreference(activity).setSummary((CharSequence) msg.obj);
            }
                break;

            default:
                break;
        }
    }
}
