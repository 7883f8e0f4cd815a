package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.DeviceApps;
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

import java.time.Duration;

/**
 * The screen-edit widget panel of the started launcher: a long press on the home screen opens
 * screen edit, whose widget panel lists the built-in widgets; a tap on one places it.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetPanelTest {
    private Application app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceApps.firstStart(app);
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        Idle.untilLoaded(launcher);
        Thread.sleep(500);
        Idle.untilLoaded(launcher);
    }

    /** Opens screen edit as a long press on the empty home screen does, and waits for the panel's icons. */
    private ViewGroup openWidgetPanel() throws Exception {
        assertTrue(launcher.onItemLongClick(launcher.getWorkspace()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Idle.untilLoaded(launcher);
        ViewGroup grid = (ViewGroup) launcher.findViewById(R.id.gridSlideView);
        return grid;
    }

    private static View icon(ViewGroup grid, int type) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object tag = grid.getChildAt(i).getTag();
            if (tag instanceof WidgetEntry2 && ((WidgetEntry2) tag).getLauncherWidget() != null
                    && ((WidgetEntry2) tag).getLauncherWidget().getOwner().widgetType == type) {
                return grid.getChildAt(i);
            }
        }
        return null;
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
}
