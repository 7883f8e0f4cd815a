package unnamed;

import android.content.res.Configuration;

/**
 * Configuration helpers.
 */
public class ConfigurationUtils {
    public static boolean isLandscape(Configuration config) {
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
