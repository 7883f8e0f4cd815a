/*
 * Broadcast receiver that, on any intent it receives, rebinds the given activity's download button
 * to the activity's current item and callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeAddedReceiver extends BroadcastReceiver {

    final ThemeOnlineDetailActivity activity;

    public ThemeAddedReceiver(ThemeOnlineDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The item and callback are read when the broadcast arrives, not when the receiver is
        // built.
        ThemeOnlineDetailActivity.getDownloadButton(activity).bind(ThemeOnlineDetailActivity.getItem(activity),
                ThemeOnlineDetailActivity.getCallback(activity));
    }
}
