/*
 * Runs the owning auto-brightness preference's refresh on this handler's thread when it gets
 * message 3.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class AutoBrightnessHandler extends Handler {
    final AutoBrightnessPreference owner;

    AutoBrightnessHandler(AutoBrightnessPreference mAutoBrightnessPreference) {
        owner = mAutoBrightnessPreference;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 3 is handled; that is the code AutoBrightnessObserver sends, and other
        // messages are ignored.
        switch (msg.what) {
            case 3:
                owner.refresh();
                break;
        }
    }
}
