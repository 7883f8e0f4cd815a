/*
 * Asks an app store package to check for updates. It builds one explicit intent and, on devices
 * where DeviceUtils.shouldBroadcastOnly() is true, only broadcasts it; elsewhere it starts the
 * intent as a service and broadcasts it if that throws.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class AppStoreUpdateChecker {
    private Context context;
    private boolean updateRequested;

    public AppStoreUpdateChecker(Context context) {
        this.context = context;
    }

    public void startUpdateCheck() {
        updateRequested = true;
        sendUpdateIntent();
    }

    private void sendUpdateIntent() {
        Intent requestUpdateIntent = new Intent("com.qihoo.appstore.action.CHECK_UPDATE");
        requestUpdateIntent.setPackage("com.qihoo.appstore");
        requestUpdateIntent.putExtra("package_name", "com.qihoo.appstore");
        if (DeviceUtils.shouldBroadcastOnly()) {
            context.sendBroadcast(requestUpdateIntent);
            return;
        }
        // Any exception from startService leads to a broadcast instead, and a failure of that
        // fallback broadcast is swallowed.
        try {
            context.startService(requestUpdateIntent);
        } catch (Exception e) {
            try {
                context.sendBroadcast(requestUpdateIntent);
            } catch (Throwable th) {
            }
        }
    }
}
