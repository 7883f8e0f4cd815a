package com.qihoo360.ilauncher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SeekBar;

import com.qihoo360.ilauncher.settings.widget.RingtoneSeekBarPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoundPreferenceActivityTest {

    /** Moves a seek bar to progress with one arrow key press, as a user would. */
    public static void slide(SeekBar bar, int progress) {
        bar.setKeyProgressIncrement(Math.abs(progress - bar.getProgress()));
        int key = progress > bar.getProgress() ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
        bar.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    /** Taps a preference's row in the activity's list, as a user would. */
    public static void tap(PreferenceActivity activity, Preference preference) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row for " + preference.getKey());
    }

    @Test
    public void savesSoundAndVibrationPreferencesToTheSystemSettings() throws Exception {
        SoundPreferenceActivity activity = Robolectric.buildActivity(SoundPreferenceActivity.class).setup().get();
        android.content.ContentResolver resolver = activity.getContentResolver();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        CheckBoxPreference dtmf = (CheckBoxPreference) activity.findPreference("dtmf_tone");
        assertTrue(dtmf.isChecked());
        tap(activity, dtmf);
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.DTMF_TONE_WHEN_DIALING));

        tap(activity, activity.findPreference("lock_sounds"));
        assertEquals(0, Settings.System.getInt(resolver, "lockscreen_sounds_enabled"));

        // Vibrate when ringing: in silent mode, turning it on also turns silent into vibrate.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CheckBoxPreference vibrate = (CheckBoxPreference) activity.findPreference("vibrate_when_ringing");
        assertFalse(vibrate.isChecked());
        tap(activity, vibrate);
        assertEquals(1, Settings.System.getInt(resolver, "vibrate_when_ringing"));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        // The ringtone row opens the device ringtone list for that type.
        tap(activity, activity.findPreference("ringtone"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RingtoneListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RingtoneManager.TYPE_RINGTONE, next.getIntExtra("RINGTONE_TYPE", -1));
    }

    @Test
    public void seekBarChangesTheRingVolume() {
        SoundPreferenceActivity activity = Robolectric.buildActivity(SoundPreferenceActivity.class).setup().get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        RingtoneSeekBarPreference volume = boundVolume(activity);
        SeekBar bar = volume.getSeekBar();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), bar.getMax());

        slide(bar, 3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));

        // Down to 0 with vibrate-when-ringing off leaves the phone silent.
        slide(bar, 0);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }

    /** The ring volume row, bound to its seek bar as the list shows it. */
    private static RingtoneSeekBarPreference boundVolume(SoundPreferenceActivity activity) {
        ListView list = activity.getListView();
        list.getAdapter().getView(0, null, list);
        return (RingtoneSeekBarPreference) activity.findPreference("ringtone_volume");
    }

    @Test
    public void aVolumeChangedElsewhereKeepsVibrateMode() {
        SoundPreferenceActivity activity = Robolectric.buildActivity(SoundPreferenceActivity.class).setup().get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        RingtoneSeekBarPreference volume = boundVolume(activity);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        RingtoneSeekBarPreference.updateProgress(volume); // what the volume receiver does
        assertEquals(2, volume.getSeekBar().getProgress());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }
}
