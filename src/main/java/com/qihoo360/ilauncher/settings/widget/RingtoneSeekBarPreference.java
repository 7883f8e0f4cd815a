/*
 * A settings row whose seek bar edits the ringer stream volume. onBindView sets the bar's range
 * and value from AudioManager. Each user move goes to onProgressChanged, which forces normal
 * ringer mode, sets the volume and checks what was applied. At 0 it switches to vibrate or silent
 * and reports this through the activity given to setActivity. onActivityResume registers
 * volumeReceiver for volume-change broadcasts and onActivityPause removes it, while the static
 * updateProgress resyncs the bar with the real volume.
 */
package com.qihoo360.ilauncher.settings.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.qihoo360.ilauncher.settings.MPreferenceActivity;

import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.RingtoneSeekBarHandler;
import unnamed.SystemCompat;
import unnamed.VolumeReceiver;

public class RingtoneSeekBarPreference extends SeekBarPreference implements SeekBar.OnSeekBarChangeListener{

    private SeekBar volumeSeekBar;
    private AudioManager audioManager;

    private MPreferenceActivity activity;
    private Toast toast;

    private Handler handler = new RingtoneSeekBarHandler(this);

    BroadcastReceiver volumeReceiver = new VolumeReceiver(this);

    public RingtoneSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The AudioManager is fetched once here and used for every volume and ringer-mode read and
        // write.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * onBindView must have run first, since this writes to the bar obtained there.
     */
    private void updateProgressFromVolume() {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        volumeSeekBar.setProgress(volume);
    }

    public void onActivityResume() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        getContext().registerReceiver(volumeReceiver, filter);
    }

    /**
     * Must pair with onActivityResume, because unregistering a receiver that was never registered
     * throws. Also cancels any pending toast.
     */
    public void onActivityPause() {
        getContext().unregisterReceiver(volumeReceiver);

        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if("mione_plus".equals(Build.DEVICE) && "2.3.5".equals(Build.VERSION.RELEASE)){
            view.findViewById(ResourceIds.icon).setVisibility(View.GONE);
        }

        volumeSeekBar = getSeekBar();

        // The bar runs from 0 to the ring stream's maximum, so each progress step is one volume
        // step.
        final int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        final int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

        volumeSeekBar.setMax(max);
        volumeSeekBar.setProgress(volume);

        volumeSeekBar.setOnSeekBarChangeListener(this);
    }

    private void ensureNormalRingerMode() {
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        // Every move of the bar by the user first restores normal ringer mode, so adjusting the
        // volume also leaves silent or vibrate mode.
        ensureNormalRingerMode();
        // FLAG_PLAY_SOUND and FLAG_VIBRATE ask the system to play a feedback sound or vibrate for
        // the new level.
        audioManager.setStreamVolume(AudioManager.STREAM_RING, progress,
                AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_VIBRATE);
        // The value is read back because the system may not apply the requested one. On a mismatch
        // a single toast is reused and the bar snaps to the real volume, which this method then
        // ignores as a programmatic change.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

        if (progress != currentVolume) {
            if (toast == null) {
                toast = Toast.makeText(getContext(), ResourceIds2.ringtone_volume_set_failed,
                        Toast.LENGTH_SHORT);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            } else {
                toast.show();
            }

            volumeSeekBar.setProgress(currentVolume);

        } else if (progress == 0) {
            // Reached only when volume 0 was actually applied. setActivity must have been called
            // before this point, since activity is used here. When isVibrateOnRing is true the
            // mode becomes vibrate and showSoundToast gets false; otherwise the mode becomes
            // silent and it gets true.
            if (SystemCompat.getInstance().isVibrateOnRing(getContext(), false)) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                activity.showSoundToast(false);
            } else {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                activity.showSoundToast(true);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Must be called before the user can drag the bar to 0, where the activity is used.
     */
    public void setActivity(MPreferenceActivity activity) {
        this.activity = activity;
    }

    /**
     * A static entry point for the private resync. The view must already be bound.
     */
    public static void updateProgress(RingtoneSeekBarPreference preference) {
        preference.updateProgressFromVolume();
    }

    public static Handler getHandler(RingtoneSeekBarPreference preference) {
        return preference.handler;
    }

}
