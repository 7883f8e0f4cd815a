package unnamed;

import android.app.Application;
import android.view.View;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.screens.CellLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The started launcher with a built-in widget placed as the screen-edit widget panel places it
 * (WidgetSubPanel's tap: WidgetManager.restoreWidget of the panel's item).
 */
public final class PlacedWidgets {
    private PlacedWidgets() {
    }

    /** A first start with the default workspace's apps, up to the end of its loads. */
    public static ActivityController<Launcher> start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceApps.firstStart(app);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Idle.untilLoaded(controller.get());
        Thread.sleep(500);
        Idle.untilLoaded(controller.get());
        return controller;
    }

    /** Places the built-in widget of the given type (R.integer.widget_view_type_*) and returns its view. */
    public static <T extends View> T place(Launcher launcher, int typeRes, Class<T> view) {
        int type = launcher.getResources().getInteger(typeRes);
        WidgetItem owner = WidgetRegistry.getWidget(launcher, type, null);
        launcher.widgetManager.restoreWidget(new ResourceWidgetItem(launcher, owner, null, 0, 0));
        return onPage(launcher, view);
    }

    /** The view of the given class on the current page, or null. */
    public static <T extends View> T onPage(Launcher launcher, Class<T> view) {
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentScreen());
        for (int i = 0; i < page.getChildCount(); i++) {
            if (view.isInstance(page.getChildAt(i))) {
                return view.cast(page.getChildAt(i));
            }
        }
        return null;
    }
}
