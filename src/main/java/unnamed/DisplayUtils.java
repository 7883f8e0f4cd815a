package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen facts for sizing theme images.
 */
public class DisplayUtils {

    /** Whether the screen is of the small or normal size class (phones). */
    public static boolean isSmallScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size <= Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }
}
