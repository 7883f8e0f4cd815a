package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.CellLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The started launcher with a built-in widget placed as the screen-edit widget panel places it
 * (WidgetSubPanel's tap: WidgetManager.restoreWidget of the panel's item), or an app widget
 * picked through the panel's system widget entry.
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

    /** Opens screen edit as a long press on the empty home screen does; returns the widget panel's icons once loaded. */
    public static ViewGroup openWidgetPanel(Launcher launcher) throws Exception {
        if (!launcher.onItemLongClick(launcher.getWorkspace())) {
            throw new AssertionError("screen edit did not open");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Idle.untilLoaded(launcher);
        return (ViewGroup) launcher.findViewById(R.id.gridSlideView);
    }

    /** An installed app widget provider taking cellsX by cellsY cells, with its configure activity or none. */
    public static AppWidgetProviderInfo provider(ComponentName component, int cellsX, int cellsY, ComponentName configure) {
        Application app = RuntimeEnvironment.getApplication();
        int min = Math.min(app.getResources().getDimensionPixelSize(R.dimen.workspace_cell_width),
                app.getResources().getDimensionPixelSize(R.dimen.workspace_cell_height));
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = component;
        info.minWidth = (cellsX - 1) * min + min / 2;
        info.minHeight = (cellsY - 1) * min + min / 2;
        info.configure = configure;
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
        return info;
    }

    /**
     * The system's widget picker, opened from the widget panel's grid: the user picks the
     * provider, the picker binds it to the id the system's host service hands out and answers.
     */
    public static int pickAppWidget(Launcher launcher, ViewGroup grid, AppWidgetProviderInfo picked, int allocated) {
        shadowOf(launcher.appWidgetHost).setAppWidgetIdToAllocate(allocated);
        View system = panelIcon(grid, WidgetPanelEntry::isSystemWidgetEntry);
        system.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
        assertEquals(9, pick.requestCode);
        int id = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(AppWidgetManager.getInstance(launcher)).bindAppWidgetId(id, picked.provider);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** The panel icon whose entry satisfies the test. */
    static View panelIcon(ViewGroup grid, java.util.function.Predicate<WidgetPanelEntry> test) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object tag = grid.getChildAt(i).getTag();
            if (tag instanceof WidgetPanelEntry && test.test((WidgetPanelEntry) tag)) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }
}
