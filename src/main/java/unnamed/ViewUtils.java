package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;

import java.lang.reflect.Method;

/**
 * View helpers: unit conversion, layout direction and calling hidden view methods by name.
 */
public class ViewUtils {

    public static int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public static boolean isRtl(Configuration config) {
        return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtl(Context context) {
        return isRtl(context.getResources().getConfiguration());
    }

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
}
