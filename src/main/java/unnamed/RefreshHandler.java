/*
 * Handler that calls refresh on its Refreshable owner when it gets message 3.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final Refreshable owner;

    RefreshHandler(Refreshable mFeatureInfoWidget) {
        owner = mFeatureInfoWidget;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than 3 are ignored.
        switch (msg.what) {
            case 3:
                owner.refresh();
                break;
        }
    }
}
