/*
 * Handler for RingtoneSeekBarPreference that calls its static updateProgress when message code 3
 * arrives, so progress updates run on this handler's thread. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.settings.widget.RingtoneSeekBarPreference;

public class RingtoneSeekBarHandler extends Handler {

    final RingtoneSeekBarPreference preference;

    public RingtoneSeekBarHandler(RingtoneSeekBarPreference preference) {
        this.preference = preference;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                RingtoneSeekBarPreference.updateProgress(preference);
                break;
            default:
                break;
        }
    }
}
