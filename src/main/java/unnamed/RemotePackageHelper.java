/*
 * Base helper for reaching another package's code and resources. Public methods are cached by name
 * with cacheMethod and called reflectively through invokeMethod; string and layout resources are
 * looked up by name through a context created for packageName, which must be set before any
 * lookup. Failures are swallowed and become null or a default value, except in inflateLayout,
 * which can throw NameNotFoundException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class RemotePackageHelper {

    protected String packageName;

    // 反射方法缓存
    protected Map<String, Method> methodCache = new HashMap<String, Method>();

    protected Object invokeMethod(Object receiver, String name, Object... args) {
        try {
            Method m = methodCache.get(name);
            if (m != null) {
                // Returns null both when nothing is cached under the name and when the call
                // throws.
                return m.invoke(receiver, args);
            }
        } catch (Exception e) {
            // 不需要处理
        }
        return null;
    }

    // 获取成员方法并缓存
    protected void cacheMethod(Class<?> clazz, String methodName,
                               Class<?>... parameterTypes) {
        try {
            // getMethod finds only public methods, inherited ones included; a method that is not
            // found is not cached.
            Method m = clazz.getMethod(methodName, parameterTypes);
            if (m != null) {
                methodCache.put(methodName, m);
            }
        } catch (Exception e) {
            // 不需要处理
        }
    }

    // 获取字符串值, 找不到则返回默认字符串
    protected String getStringOrDefault(Context context, String resName, String defRes) {
        String result = defRes;
        try {
            // Resolving through the target package's context makes the lookup use that package's
            // resource table.
            context = getRemoteContext(context);
            if (context != null) {
                int resId = context.getResources().getIdentifier(resName,
                        "string", packageName);
                // getIdentifier returns 0 for an unknown name, so the default is kept.
                if (resId > 0) {
                    result = context.getResources().getString(resId);
                }
            }
        } catch (NameNotFoundException e) {
            // 不需要处理
        }
        return result;
    }

    protected Context getRemoteContext(Context context)
            throws NameNotFoundException {
        Context remote = context;
        // No new context is created when the caller already belongs to the target package.
        if (!context.getPackageName().equals(packageName)) {
            // CONTEXT_INCLUDE_CODE loads the package's classes as well, and
            // CONTEXT_IGNORE_SECURITY allows that without the usual security check.
            remote = context.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        }
        return remote;
    }

    // 获取布局文件, 布局名取自同名字符串资源, 调用时请catch
    protected View inflateLayout(Context context, String resName)
            throws NameNotFoundException {
        View v = null;
        context = getRemoteContext(context);
        if (context != null) {
            // A missing string yields null here, so nothing is inflated and null is returned.
            resName = getStringOrDefault(context, resName, null);
            if (resName != null) {
                int resId = context.getResources().getIdentifier(resName,
                        "layout", packageName);
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the view gets no layout parameters from a
                // container.
                v = inflater.inflate(resId, null);
            }
        }
        return v;
    }

}
