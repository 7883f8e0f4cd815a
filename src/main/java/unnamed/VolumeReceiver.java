package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.settings.widget.RingtoneSeekBarPreference;

/**
 * Volume changed elsewhere: asks the seek bar preference's handler (what 3) to re-read the ring
 * volume.
 */
public class VolumeReceiver extends BroadcastReceiver {

    final RingtoneSeekBarPreference preference;

    public VolumeReceiver(RingtoneSeekBarPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RingtoneSeekBarPreference.getHandler(preference).sendEmptyMessage(3);
    }
}
