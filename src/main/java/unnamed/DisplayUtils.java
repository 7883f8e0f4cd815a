package unnamed;

import android.content.Context;

/**
 * Screen size and density helpers.
 */
public class DisplayUtils {
    public static float dipToPixels(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        return new int[] { getScreenWidth(context), getScreenHeight(context) };
    }

    /** High density screens and above (240 dpi and up). */
    public static boolean isHighDensity() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().densityDpi >= 240;
    }
}
