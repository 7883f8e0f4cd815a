/*
 * Runs as a background thread started by AppUtils.requestPrefDirPermission. It creates the app's
 * shared_prefs directory under the data directory if needed and runs "chmod 775" on it in a
 * separate process. It stores "pref_dir_permission_opened" = true only when that process exits
 * with 0, and it swallows every exception, so a failed attempt simply repeats on the next request.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

final class PrefDirPermissionThread extends Thread {
    final Context context;

    PrefDirPermissionThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String dirPath = Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName() + "/shared_prefs";
            File dataDir = new File(dirPath);
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
            // waitFor blocks this thread until chmod finishes and returns its exit code.
            int result = Runtime.getRuntime().exec("chmod 775 " + dirPath).waitFor();
            if (result == 0) {
                AppUtils.putPrefBoolean(context, "pref_dir_permission_opened", true);
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
