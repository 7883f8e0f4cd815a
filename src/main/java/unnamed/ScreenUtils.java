package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen size class helpers.
 */
public class ScreenUtils {
    /**
     * The size class of the screen: 1 small, 2 normal, 3 large, 4 extra large.
     */
    public static int getScreenLevel(Context context) {
        return context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /** Large and extra large screens. */
    public static boolean isLargeScreen(Context context) {
        return getScreenLevel(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The number of functional pages ahead of the home pages; the workspace has none (it sets up its
     * indicator with 0 of them).
     */
    public static int getScreenOffset(Context context) {
        return 0;
    }

    /**
     * True while the launcher runs its "I" home layout (default_workspace_i, favorites_i, the "_I"
     * screen preferences), the only layout it has.
     */
    public static boolean isSimpleMode(Context context) {
        return true;
    }
}
