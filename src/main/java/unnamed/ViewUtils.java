package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * View helpers: reflective calls, dip conversion, layout direction, density and window flags.
 */
public class ViewUtils {

    /** Calls the named method, looked up in the object's class and its superclasses. */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isRtl(Configuration config) {
        return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtl(Context context) {
        return isRtl(context.getResources().getConfiguration());
    }

    public static boolean isLowDensity() {
        return Resources.getSystem().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_LOW;
    }

    public static boolean isHardwareAccelerated(View view) {
        return view.isHardwareAccelerated();
    }

}
