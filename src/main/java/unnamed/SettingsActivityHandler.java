/*
 * Handler for SettingsActivity that initializes StatsReporter with the activity for any message,
 * whatever its code. This lets that setup be deferred by posting a message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.settings.SettingsActivity;

public class SettingsActivityHandler extends Handler {

    final SettingsActivity activity;

    public SettingsActivityHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        StatsReporter.initialize(activity);
    }
}
