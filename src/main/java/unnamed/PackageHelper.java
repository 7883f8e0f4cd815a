package unnamed;

import android.content.Context;

/**
 * This launcher's own package.
 */
public class PackageHelper {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
