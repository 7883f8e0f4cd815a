package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.widget.switcher.SwitcherWidgetView;
import com.qihoo360.ilauncher.widget.taskmanager.TaskManagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;


/**
 * The screen-edit widget panel of the started launcher: a long press on the home screen opens
 * screen edit, whose widget panel lists the built-in widgets; a tap on one places it.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetPanelTest {
    private Application app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private int allocated;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        controller = PlacedWidgets.start();
        launcher = controller.get();
    }

    private ViewGroup openWidgetPanel() throws Exception {
        return PlacedWidgets.openWidgetPanel(launcher);
    }

    private static View icon(ViewGroup grid, int type) {
        return PlacedWidgets.panelIcon(grid, e -> e.getLauncherWidget() != null && e.getLauncherWidget().getOwner().widgetType == type);
    }

    private <T extends View> T onPage(Class<T> type) {
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentScreen());
        for (int i = 0; i < page.getChildCount(); i++) {
            if (type.isInstance(page.getChildAt(i))) {
                return type.cast(page.getChildAt(i));
            }
        }
        return null;
    }

    /** The saved row of the widget view: container, screen, spanX, spanY. */
    private int[] savedRow(View widget) {
        Cursor c = app.getContentResolver().query(FavoritesUris.getContentUri(false),
                new String[] { "container", "screen", "spanX", "spanY" }, "_id=?",
                new String[] { String.valueOf(((ItemData) widget.getTag()).id) }, null);
        try {
            assertTrue(c.moveToFirst());
            return new int[] { c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3) };
        } finally {
            c.close();
        }
    }

    @Test
    public void builtInWidgetsTappedInThePanelArePlacedAtTheirSizeAndSaved() throws Exception {
        ViewGroup grid = openWidgetPanel();
        int page = launcher.getWorkspace().getCurrentScreen();
        icon(grid, app.getResources().getInteger(R.integer.widget_view_type_switcher)).performClick();
        icon(grid, app.getResources().getInteger(R.integer.widget_view_type_taskmanager)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SwitcherWidgetView switcher = onPage(SwitcherWidgetView.class);
        TaskManagerView task = onPage(TaskManagerView.class);
        assertNotNull(switcher);
        assertNotNull(task);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) switcher.getLayoutParams();
        assertEquals(4, lp.spanX);
        assertEquals(1, lp.spanY);
        lp = (CellLayout.LayoutParams) task.getLayoutParams();
        assertEquals(1, lp.spanX);
        assertEquals(1, lp.spanY);
        assertArrayEquals(new int[] { -100, page, 4, 1 }, savedRow(switcher));
        assertArrayEquals(new int[] { -100, page, 1, 1 }, savedRow(task));

        // after a restart the saved widgets are shown again
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        Idle.untilLoaded(launcher);
        launcher.getWorkspace().setCurrentScreen(page);
        assertNotNull(onPage(SwitcherWidgetView.class));
        assertNotNull(onPage(TaskManagerView.class));
    }

    @Test
    public void aWidgetWithoutRoomOnThePageIsNotPlaced() throws Exception {
        ViewGroup grid = openWidgetPanel();
        int picture = app.getResources().getInteger(R.integer.widget_view_type_picturewidget);
        icon(grid, picture).performClick(); // 4x3 under the first row's icons: the page is full
        icon(grid, picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentScreen());
        int shown = 0;
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof com.qihoo360.ilauncher.widget.picture.PictureWidgetView) {
                shown++;
            }
        }
        assertEquals(1, shown);
        Cursor c = app.getContentResolver().query(FavoritesUris.getContentUri(false), null, "itemType=?",
                new String[] { "5" }, null);
        try {
            assertEquals(1, c.getCount());
        } finally {
            c.close();
        }
    }

    private AppWidgetProviderInfo provider(String pkg, int cellsX, ComponentName configure) {
        return PlacedWidgets.provider(new ComponentName(pkg, pkg + ".WidgetProvider"), cellsX, 1, configure);
    }

    private static View appWidgetOnPage(CellLayout page, int appWidgetId) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View v = page.getChildAt(i);
            if (v instanceof AppWidgetHostView && ((AppWidgetHostView) v).getAppWidgetId() == appWidgetId) {
                return v;
            }
        }
        return null;
    }

    private int pickAppWidget(ViewGroup grid, AppWidgetProviderInfo picked) {
        return PlacedWidgets.pickAppWidget(launcher, grid, picked, ++allocated);
    }

    @Test
    public void appWidgetsArePickedBoundConfiguredAndShownThroughTheHost() throws Exception {
        AppWidgetProviderInfo notes = provider("com.example.notes", 2, null);
        ComponentName setup = new ComponentName("com.example.weather", "com.example.weather.Setup");
        AppWidgetProviderInfo weather = provider("com.example.weather", 1, setup);
        ViewGroup grid = openWidgetPanel();
        while (shadowOf(launcher).getNextStartedActivityForResult() != null) {
            // the welcome and splash screens of the first start
        }
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentScreen());

        // a provider without a configure activity is shown at once, at the cells its size takes
        int notesId = pickAppWidget(grid, notes);
        View shown = appWidgetOnPage(page, notesId);
        assertNotNull(shown);
        assertEquals(notes.provider, ((AppWidgetHostView) shown).getAppWidgetInfo().provider);
        assertEquals(2, ((CellLayout.LayoutParams) shown.getLayoutParams()).spanX);
        assertArrayEquals(new int[] { -100, launcher.getWorkspace().getCurrentScreen(), 2, 1 }, savedRow(shown));

        // a provider with one is configured first (request 5), then shown
        int weatherId = pickAppWidget(grid, weather);
        assertNull(appWidgetOnPage(page, weatherId));
        ShadowActivity.IntentForResult configure = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.intent.getAction());
        assertEquals(setup, configure.intent.getComponent());
        assertEquals(5, configure.requestCode);
        assertEquals(weatherId, configure.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        shadowOf(launcher).receiveResult(configure.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, weatherId));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(appWidgetOnPage(page, weatherId));
    }

    @Test
    public void anAppWidgetWhoseProviderIsGoneWhenThePickerAnswersIsNotPlaced() throws Exception {
        ViewGroup grid = openWidgetPanel();
        while (shadowOf(launcher).getNextStartedActivityForResult() != null) {
            // the welcome and splash screens of the first start
        }
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentScreen());
        int shown = page.getChildCount();
        shadowOf(launcher.appWidgetHost).setAppWidgetIdToAllocate(++allocated);
        PlacedWidgets.panelIcon(grid, WidgetPanelEntry::isSystemWidgetEntry).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        // the picked provider was uninstalled meanwhile, so the id resolves to no provider
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, allocated));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, page.getChildCount());
    }
}
