package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen facts for sizing theme images.
 */
public class DisplayUtils {

    /** Whether the screen is of the small or normal size class (phones). */
    public static boolean isSmallScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size <= Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

    public static float dipToPixels(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    /** dp to whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dipToPixels(context, dp));
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Whether the activity's window hides the status bar. */
    public static boolean isFullScreen(android.app.Activity activity) {
        return (activity.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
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
        return android.content.res.Resources.getSystem().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_HIGH;
    }

    public static android.view.Display getDefaultDisplay(Context context) {
        return ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
    }

    /** Pictures are decoded at high density on screens denser than medium. */
    public static boolean shouldScaleToHighDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi > android.util.DisplayMetrics.DENSITY_MEDIUM;
    }
}
