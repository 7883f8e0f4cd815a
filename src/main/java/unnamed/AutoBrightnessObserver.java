/*
 * Watches a settings URI and forwards each change as message 3 to the owner's handler, so the
 * refresh runs on that handler's thread.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

class AutoBrightnessObserver extends ContentObserver {
    final AutoBrightnessPreference owner;

    AutoBrightnessObserver(AutoBrightnessPreference mAutoBrightnessPreference, Handler handler) {
        super(handler);
        owner = mAutoBrightnessPreference;
    }

    @Override
    public void onChange(boolean selfChange) {
        owner.handler.sendEmptyMessage(3);
    }
}
