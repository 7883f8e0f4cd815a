package unnamed;

import java.lang.reflect.Method;

/**
 * Reflective lookups and calls that answer null instead of throwing, for platform members that
 * may be missing.
 */
public class ReflectionUtils {

    /** The named class from the loader (or this class's loader when null), or null. */
    public static Class<?> findClass(ClassLoader loader, String className) {
        try {
            return loader == null ? Class.forName(className) : Class.forName(className, true, loader);
        } catch (Throwable t) {
            return null;
        }
    }

    /** A public or declared method without parameters, or null. */
    public static Method findMethod(Class<?> cls, String name) {
        return findMethodWithTypes(cls, name, new Class<?>[0]);
    }

    /** A public or declared method with the given parameter types, made accessible, or null. */
    public static Method findMethodWithTypes(Class<?> cls, String name, Class<?>[] types) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (Throwable t) {
                // look in the superclass
            }
        }
        return null;
    }

    /** Calls the method; null when it fails. */
    public static Object invoke(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Calls a method by name on target, or statically on the named class when target is null;
     * null when the class or method is missing or the call fails.
     */
    public static Object invokeByName(ClassLoader loader, Object target, String className,
            Class<?>[] types, String methodName, Object... args) {
        Class<?> cls = target != null ? target.getClass() : findClass(loader, className);
        if (cls == null) {
            return null;
        }
        Method m = findMethodWithTypes(cls, methodName, types == null ? new Class<?>[0] : types);
        return m == null ? null : invoke(target, m, args);
    }
}
