/*
 * Content observer that turns each settings change into message 3 on the brightness preference's
 * handler.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.qihoo360.ilauncher.settings.widget.BrightnessSeekBarPreference;

public class BrightnessPreferenceObserver extends ContentObserver {

    public BrightnessPreferenceObserver(final BrightnessSeekBarPreference preference, final Handler handler) {
        super(handler);
        this.preference = preference;
    }

    final BrightnessSeekBarPreference preference;

    @Override
    public void onChange(boolean selfChange) {
        // The handler is fetched from the preference on every change rather than kept, so it must
        // be set before the first change arrives.
        Handler handler = BrightnessSeekBarPreference.getHandler(preference);
        handler.sendEmptyMessage(3);
    }
}
