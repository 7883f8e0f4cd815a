package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Facts about the device the launcher runs on.
 */
public class DeviceInfo {

    /** The current locale as language_COUNTRY, e.g. "zh_CN", or just the language. */
    public static String getLocaleName(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale.toString();
    }
}
