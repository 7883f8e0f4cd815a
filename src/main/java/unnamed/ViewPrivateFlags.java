/*
 * Reads and toggles bit 0x8000 of a View's hidden mPrivateFlags field through reflection, looking
 * the field up only once. Every method shares the static result array, so a returned array is
 * overwritten by the next call on any view.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Field;

public class ViewPrivateFlags {
    private static boolean initialized = false;
    private static Field privateFlagsField = null;
    private static int cachedFlags = 0;
    private static boolean hasPrivateFlags;
    private static int[] result = new int[2];

    /**
     * result[0] is 1 when the field was found and -1 otherwise. result[1] holds the flags read, or
     * 0 when the value is null or not an Integer.
     */
    public static int[] readPrivateFlags(View target) {
        Object value = null;
        if (!initialized) {
            initialized = true;
            privateFlagsField = ReflectionUtils.findField(View.class, "mPrivateFlags");
        }
        result[0] = (privateFlagsField != null ? 1 : -1);
        if (privateFlagsField != null) {
            value = ReflectionUtils.getFieldValue(target, privateFlagsField);
            if (value != null) {
                if (!(value instanceof Integer)) {
                    value = null;
                }
            }
        }
        result[1] = cachedFlags = (value != null ? (Integer) value : 0);
        hasPrivateFlags = (value != null);
        return result;
    }

    // result[1]: -1 if the flags could not be read, else whether bit 0x8000 is set
    public static int[] getHiddenState(View target) {
        readPrivateFlags(target);
        result[1] = (hasPrivateFlags ? (cachedFlags & 0x8000) != 0 ? 1 : 0 : -1);
        return result;
    }

    public static void setHidden(View target, boolean hidden) {
        readPrivateFlags(target);
        if (hasPrivateFlags) {
            // Example: flags 0x0010 become 0x8010 when hidden and stay 0x0010 when not; nothing is
            // written if the flags could not be read.
            int newFlags = hidden ? cachedFlags | 0x8000 : cachedFlags & ~0x8000;
            ReflectionUtils.setFieldValue(target, privateFlagsField, newFlags);
        }
    }
}
