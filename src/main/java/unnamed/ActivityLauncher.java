package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the system screens the store hands over to.
 */
public class ActivityLauncher {
    /** Asks the system to uninstall a package; the result comes back under the request code. */
    public static void startUninstall(Activity activity, String packageName, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        activity.startActivityForResult(intent, requestCode);
    }
}
