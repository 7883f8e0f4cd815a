/*
 * Runs on the thread that created it and turns message code 3, sent by MobileDataReceiver on data
 * state broadcasts, into a refresh of the mobile data checkbox. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class MobileDataHandler extends Handler {

    final MobileDataPreferenceController controller;

    MobileDataHandler(MobileDataPreferenceController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                controller.refreshState();
                break;
            default:
                break;
        }
    }
}
