/*
 * Handler that refreshes a brightness seek-bar preference's progress, through its static
 * updateProgress, when it gets message 3 from BrightnessPreferenceObserver.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.settings.widget.BrightnessSeekBarPreference;

public class BrightnessPreferenceHandler extends Handler {
    public BrightnessPreferenceHandler(final BrightnessSeekBarPreference preference) {
        super();
        this.preference = preference;
    }

    final BrightnessSeekBarPreference preference;

    @Override
    public void handleMessage(Message message) {
        // Every other message code is ignored.
        switch (message.what) {
        case 3:
            BrightnessSeekBarPreference.updateProgress(preference);
            break;
        }
    }
}
