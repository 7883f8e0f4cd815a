/*
 * Wraps the "widgetview" layout of a skin package, inflated through RemotePackageHelper, and
 * drives it by reflection. The constructor inflates the view, sizes it to fill its parent and
 * caches the skin methods by name and parameter types. Each wrapper method passes its arguments to
 * invokeMethod on that view. Construction throws ActionException when the layout is missing or
 * loading fails.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

class TaskManagerSkinStub extends RemotePackageHelper {
    private View contentView;

    TaskManagerSkinStub(Context context, String pkg) throws ActionException {
        packageName = pkg;

        try {
            contentView = inflateLayout(context, "widgetview");
            if (contentView != null) {
                Class type = contentView.getClass();
                contentView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                // The cached name strings are the ones invokeMethod uses below and can differ from
                // the wrapper names (setIconSize calls setTaskManagerIconSizeWithPadding), so a
                // rename must keep both places in step.
                cacheMethod(type, "initPercent", new Class[] { Integer.class });
                cacheMethod(type, "freshOnPeriod", new Class[] { Integer.class });
                cacheMethod(type, "onKillTaskOver", new Class[] { Integer.class });
                cacheMethod(type, "otherScreenignoreFlash", new Class[0]);
                cacheMethod(type, "startFlash", new Class[] { Handler.class });
                cacheMethod(type, "passFlashShowing", new Class[0]);
                cacheMethod(type, "setOnClickListener", new Class[] { View.OnClickListener.class });
                cacheMethod(type, "setTaskManagerIconSizeWithPadding", new Class[] { Integer.class, Integer.class });
                cacheMethod(type, "addTextView", new Class[] { View.class });
                return;
            }
        } catch (Exception e) {
            Log.e("Launcher.taskmanager.ContentViewStub", "load taskmanager skin error", e);
            // Every loading failure is logged and rethrown wrapped, so callers only ever see
            // ActionException.
            throw new ActionException(e);
        }
        // Reached only when inflation returned null.
        throw new ActionException("can not find resource of package " + pkg);
    }

    public void setInitPercent(Integer percent) {
        invokeMethod(contentView, "initPercent", percent);
    }

    public void setFreshOnPeriod(Integer percent) {
        invokeMethod(contentView, "freshOnPeriod", percent);
    }

    public void setOnKillTaskOver(Integer percent) {
        invokeMethod(contentView, "onKillTaskOver", percent);
    }

    public void setOtherScreenIgnoreFlash() {
        invokeMethod(contentView, "otherScreenignoreFlash");
    }

    public void startFlash(Handler handler) {
        invokeMethod(contentView, "startFlash", handler);
    }

    public void passFlashShowing() {
        invokeMethod(contentView, "passFlashShowing");
    }

    public void setIconSize(Integer width, Integer height) {
        invokeMethod(contentView, "setTaskManagerIconSizeWithPadding", width, height);
    }

    public void addTextView(View textView) {
        invokeMethod(contentView, "addTextView", textView);
    }

    /**
     * Never null, because the constructor throws instead of leaving contentView unset.
     */
    public View getView() {
        return contentView;
    }

}
