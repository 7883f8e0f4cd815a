package unnamed;

import java.lang.reflect.Method;

/**
 * Finds and calls classes, methods and fields by name. Every lookup or call that fails gives null.
 */
public class ReflectionUtils {

    public static Class<?> findClass(ClassLoader loader, String className) {
        try {
            return loader == null ? Class.forName(className) : Class.forName(className, true, loader);
        } catch (Throwable t) {
            return null;
        }
    }

    /** A method of the class or its superclasses taking no parameters. */
    public static Method findMethod(Class<?> cls, String name) {
        return findMethodWithTypes(cls, name, new Class<?>[0]);
    }

    public static Method findMethodWithTypes(Class<?> cls, String name, Class<?>[] types) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (Throwable t) {
            }
        }
        return null;
    }

    public static Object invoke(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Throwable t) {
            return null;
        }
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
