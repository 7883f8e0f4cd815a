/*
 * Backs the vibrate-on-ring switcher toggle. It reads and writes the setting through VibrateHelper
 * and keeps the ringer mode in step: turning vibration off moves a vibrate ringer to silent, and
 * turning it on moves a silent ringer to vibrate. VIBRATE_SETTING_CHANGED_ACTION broadcasts
 * refresh the shown mode from the current setting.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.switcher.AbstractSwitcherView;

public class VibrateResolver extends SwitcherResolver {
    private VibrateHelper vibrateHelper;
    private AudioManager audioManager;

    public VibrateResolver(Context context) {
        this(context, null);
    }

    public VibrateResolver(Context context, AbstractSwitcherView switcherView) {
        super(context, switcherView);
        isOn(context);
    }

    /**
     * Sets up the audioManager and vibrateHelper fields that the other methods read; the
     * constructor calls it right after super.
     */
    private void isOn(Context context) {
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        vibrateHelper = new VibrateHelper(context);
    }

    @Override
    protected int getTypeRes() {
        return R.integer.switcher_type_vibrate;
    }

    @Override
    protected String getResolverName() {
        return "VibrateResolver";
    }

    @Override
    public int getIconForState(boolean mode) {
        // Returns 0 for either mode; getIcon picks the drawable from the live setting instead.
        return 0;
    }

    @Override
    public int getIcon(Context context) {
        return vibrateHelper.isVibrateWhenRinging() ? R.drawable.switcher_vibrate_on
                : R.drawable.switcher_vibrate_off;
    }

    @Override
    public int getState(Context context) {
        // State 4 is returned when no audio service exists; otherwise 1 means it vibrates when
        // ringing and 0 means it does not.
        if (audioManager == null) {
            return 4;
        } else {
            return vibrateHelper.isVibrateWhenRinging() ?
                    1 : 0;
        }
    }

    @Override
    public void applyState(Context context, boolean isEnable) {
        if (audioManager != null) {
            if (vibrateHelper.isVibrateWhenRinging()) {
                vibrateHelper.setVibrateWhenRinging(false);
                if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE){
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                }
            } else {
                vibrateHelper.setVibrateWhenRinging(true);
                if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                }
            }
        }
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        if (getBroadcastAction().equals(intent.getAction())) {
            applyMode(context, vibrateHelper.isVibrateWhenRinging() ?
                    1 : 0);
        }
    }

    @Override
    public String getBroadcastAction() {
        return AudioManager.VIBRATE_SETTING_CHANGED_ACTION;
    }

    @Override
    public boolean showsToast() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return R.string.switcher_vibrate;
    }
}
