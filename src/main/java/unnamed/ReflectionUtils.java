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


    /**
     * Calls the named method with the given arguments on target, or, when target is null, the
     * static method of the named class. The method is looked up by name and argument count.
     */
    public static Object invokeByName(ClassLoader loader, Object target, String className,
            Object[] args, String methodName) {
        Class<?> cls = target != null ? target.getClass() : findClass(loader, className);
        if (cls == null) {
            return null;
        }
        int count = args == null ? 0 : args.length;
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == count) {
                    m.setAccessible(true);
                    return invoke(target, m, args == null ? new Object[0] : args);
                }
            }
        }
        return null;
    }

    /**
     * Calls the public method of the given name and parameter types on target; null types mean
     * no parameters.
     */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        try {
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (Throwable t) {
            return null;
        }
    }

    /** A field of the class or its superclasses, made accessible. */
    public static java.lang.reflect.Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (Throwable t) {
            }
        }
        return null;
    }

    public static Object getFieldValue(Object target, java.lang.reflect.Field field) {
        try {
            return field.get(target);
        } catch (Throwable t) {
            return null;
        }
    }

    public static void setFieldValue(Object target, java.lang.reflect.Field field, Object value) {
        try {
            field.set(target, value);
        } catch (Throwable t) {
        }
    }
}
