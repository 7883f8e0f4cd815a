/*
 * BroadcastReceiver that hands every received intent, with its context, to the owning
 * LauncherUiEventReceiver for dispatch.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UiEventForwarder extends BroadcastReceiver {
    final LauncherUiEventReceiver owner;

    UiEventForwarder(LauncherUiEventReceiver uiEventReceiver) {
        super();
        owner = uiEventReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.handleBroadcast(context, intent);
    }
}
