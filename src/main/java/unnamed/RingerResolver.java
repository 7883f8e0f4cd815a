/*
 * Switcher for the phone ringer, which toggles between normal ringing and a quiet mode. The icon
 * and the state are read live from AudioManager on each call. applyState chooses the next mode
 * from the current one. onBroadcast turns ringer-mode-changed broadcasts into applyMode calls,
 * which clear the busy flag and may re-apply a pending intended state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.switcher.AbstractSwitcherView;

public class RingerResolver extends SwitcherResolver {

    private AudioManager audioManager;

    public RingerResolver(Context context, AbstractSwitcherView view) {
        super(context, view);
        // Despite its name, isOn only caches the AudioManager; getIcon dereferences it without a
        // null check, while getState and applyState check it.
        isOn(context);
    }

    public RingerResolver(Context context) {
        this(context, null);
    }

    private void isOn(Context context) {

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    }

    @Override
    public int getIconForState(boolean on) {
        return 0;
    }

    @Override
    public int getIcon(Context context) {

        int state = R.drawable.switcher_sound_state_on;

        // Silent and vibrate both show the "off" drawable; normal and any unknown mode keep the
        // "on" default.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                state = R.drawable.switcher_sound_state_off;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
            default:
                break;
        }

        return state;
    }

    // 4 when the audio service is unavailable, otherwise 1 for normal ringing and 0 for silent/vibrate
    @Override
    public int getState(Context context) {

        int mode;

        if (audioManager == null) {
            mode = 4;
        } else {
            // Any mode other than normal counts as off, so vibrate maps to 0 just like silent.
            mode = audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL ? 0 : 1;
        }
        return mode;
    }

    @Override
    public void applyState(Context context, boolean newState) {

        if (audioManager != null) {
            // The target comes from the current ringer mode, not from newState: a quiet mode goes
            // to normal, and normal goes to vibrate or silent.
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                case AudioManager.RINGER_MODE_VIBRATE:
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    // From normal, the ringer vibrate setting picks the quiet mode:
                    // VIBRATE_SETTING_ON gives vibrate, any other value gives silent.
                    audioManager
                            .setRingerMode(audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON ? AudioManager.RINGER_MODE_VIBRATE
                                    : AudioManager.RINGER_MODE_SILENT);
                    break;
                default:
            }
        }
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {

        if (getBroadcastAction().equals(intent.getAction())) {
            // A broadcast without the extra defaults to vibrate, so it reports mode 0 (off, not
            // busy); normal reports mode 1 (on, not busy).
            int mode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_VIBRATE);
            applyMode(context, mode == AudioManager.RINGER_MODE_NORMAL ? 1 : 0);
        }
    }

    @Override
    public String getBroadcastAction() {
        return AudioManager.RINGER_MODE_CHANGED_ACTION;
    }

    @Override
    public boolean showsToast() {
        // No toast, because the ringer change is visible at once on the icon.
        return false;
    }

    @Override
    public int getTitleRes() {
        return R.string.switcher_ringer;
    }

    @Override
    protected int getTypeRes() {
        return R.integer.switcher_type_ringer;
    }

    @Override
    protected String getResolverName() {
        return "RingerResolver";
    }

}
