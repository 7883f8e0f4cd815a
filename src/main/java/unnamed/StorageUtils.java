package unnamed;

import android.os.Environment;

/**
 * Whether the external storage (SD card) is there to hold themes and caches.
 */
public class StorageUtils {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
