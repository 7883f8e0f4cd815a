/*
 * Chooses one settings backend for the running SDK when the class loads and exposes it through
 * getInstance. The subclasses form a chain, Legacy then Htc then Aosp, and each overrides only
 * what differs. readStaticField lets them read platform constants that may not exist, falling back
 * to a default.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;

public abstract class SystemCompat {
    private static SystemCompat instance;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // SDK levels below 4.0 get Legacy, the two 4.0 levels get Htc, and every later level gets
        // Aosp.
        if (sdkInt < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // before Android 4.0
            instance = new LegacySystemCompat();
        } else if ((sdkInt == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                || (sdkInt == Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            // Android 4.0
            instance = new HtcSystemCompat();
        } else {
            instance = new AospSystemCompat();
        }
    }

    public static final SystemCompat getInstance() {
        return instance;
    }

    public static final Object readStaticField(final String className, final String fieldName,
            final Object defaultValue) {
        Object result = defaultValue;
        try {
            // Any failure, such as a missing class or field or blocked access, returns
            // defaultValue; callers cast the result to Integer, so the field must hold an int.
            final Class<?> cls = Class.forName(className);
            Field fld = cls.getField(fieldName);
            result = fld.get(cls);
        } catch (Exception e) {
            // fall back to the default value
        }
        return result;
    }

    public abstract int getBrightnessOn();

    public abstract int getBrightnessDim(Context context);

    public abstract boolean isVibrateOnRing(Context context, boolean defaultValue);

    public abstract void setVibrateOnRing(Context context, boolean value);
}
