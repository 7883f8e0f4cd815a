package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * How capable the device is, from the memory an app may use: 0 below 24 MB, 1 below 48 MB, 2
 * from 48 MB up.
 */
public class DeviceCapability {
    public static int getLevel(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am == null ? 16 : am.getMemoryClass();
        if (memoryClass < 24) {
            return 0;
        }
        return memoryClass < 48 ? 1 : 2;
    }
}
