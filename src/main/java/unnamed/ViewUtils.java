package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * View helpers: screen density and hardware drawing.
 */
public class ViewUtils {

    /**
     * Converts density independent pixels to pixels, rounded to the nearest pixel.
     */
    public static int dipToPx(android.content.Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True on low density screens (ldpi and below).
     */
    public static boolean isLowDensity() {
        return Resources.getSystem().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_LOW;
    }

    /** True when the view draws through the hardware renderer (API level 11 and up). */
    public static boolean isHardwareAccelerated(android.view.View view) {
        return android.os.Build.VERSION.SDK_INT >= 11 && view.isHardwareAccelerated();
    }
}
