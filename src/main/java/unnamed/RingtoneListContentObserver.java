/*
 * Content observer that, on any change notification, asks the ringtone list activity to reselect
 * the current ringtone, passing false. Its callbacks are delivered through the given handler.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.qihoo360.ilauncher.settings.RingtoneListActivity;

public class RingtoneListContentObserver extends ContentObserver {

    final RingtoneListActivity activity;

    public RingtoneListContentObserver(RingtoneListActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        RingtoneListActivity.accessSelectCurrentRingtone(activity, false);
    }
}
