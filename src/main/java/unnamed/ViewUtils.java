package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

/**
 * View helpers: calls a method by name and tells the screen density.
 */
public class ViewUtils {

    /**
     * Calls the named method with the given parameter types and arguments on target.
     */
    public static Object invokeMethod(Object target, String name, Class[] types, Object[] args)
            throws Exception {
        Method m = target.getClass().getMethod(name, types);
        return m.invoke(target, args);
    }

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
