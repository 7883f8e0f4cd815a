/*
 * Forwards every data connection broadcast as message code 3 to the controller's handler, so the
 * refresh runs on the handler's thread and not inside onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Listens to data connection state changes.
 */
class MobileDataReceiver extends BroadcastReceiver {

    final MobileDataPreferenceController controller;

    MobileDataReceiver(MobileDataPreferenceController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        controller.handler.sendEmptyMessage(3);
    }
}
