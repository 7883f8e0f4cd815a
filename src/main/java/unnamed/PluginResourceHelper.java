/*
 * Resolves string and layout resources from the package named by packageName, and caches reflected
 * methods by name for later invocation. getPackageContext reuses the caller's context when that is
 * the same package, and otherwise creates a package context with code included. getStringResource
 * and inflateLayout look up identifiers in that context. inflateLayout first reads a string
 * resource whose value names the layout to inflate.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PluginResourceHelper {

  /**
   * Never assigned in this class; every resource lookup resolves against it.
   */
  protected String packageName;

  /**
   * Keyed by method name only, so overloads with the same name overwrite each other and the last
   * one cached wins.
   */
  protected Map<String, Method> methodCache = new HashMap<String, Method>();

  /**
   * Returns null both when the name was never cached and when the invocation throws, so callers
   * cannot tell a null result from a failure.
   */
  protected Object invokeCached(Object object, String methodName, Object... args) {
    Object result = null;
    try {
      Method method = methodCache.get(methodName);
      if (method != null) {
        result = method.invoke(object, args);
      }
    } catch (Exception e) {
      result = null;
    }
    return result;
  }

  /**
   * getMethod failures such as NoSuchMethodException are swallowed, which leaves the name absent
   * from the cache.
   */
  protected void cacheMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
    try {
      Method method = cls.getMethod(methodName, parameterTypes);
      if (method != null) {
        methodCache.put(methodName, method);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Returns defValue when the package is not found or the name has no string resource;
   * getIdentifier gives 0 for unknown names.
   */
  protected String getStringResource(Context context, String resName, String defValue) {
    try {
      Context pkgContext = getPackageContext(context);
      if (pkgContext != null) {
        int rid = pkgContext.getResources().getIdentifier(resName, "string", packageName);
        if (rid > 0) {
          defValue = pkgContext.getResources().getString(rid);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
    }

    return defValue;
  }

  protected Context getPackageContext(Context context) throws PackageManager.NameNotFoundException {
    return context.getPackageName().equals(packageName) ? context : context.createPackageContext(packageName,
        Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
  }

  /**
   * The string resource named layoutName holds the real layout name; when that string is missing
   * the method returns null without inflating anything.
   */
  protected View inflateLayout(Context context, String layoutName) throws PackageManager.NameNotFoundException {
    View view = null;
    Context pkgContext = getPackageContext(context);
    if (pkgContext != null) {
      String realLayoutName = getStringResource(pkgContext, layoutName, null);
      if (realLayoutName != null) {
        int resId = pkgContext.getResources().getIdentifier(realLayoutName, "layout", packageName);
        LayoutInflater factory = (LayoutInflater) pkgContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = factory.inflate(resId, null);
      }
    }
    return view;
  }

}
