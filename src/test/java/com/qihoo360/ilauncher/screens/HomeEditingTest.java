package com.qihoo360.ilauncher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.apps.components.IconView;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.FavoritesUris;
import unnamed.ItemInfo;

/** Editing the home screen of the started launcher: drag and drop of an icon, the menu key. */
@RunWith(RobolectricTestRunner.class)
public class HomeEditingTest {
    private Application app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        // Each test is a fresh process: Robolectric drops the native objects of earlier tests, so
        // the icons' shared drawing-cache canvas (a static of IconView) is made anew, as at a start.
        java.lang.reflect.Field canvas = IconView.class.getDeclaredField("cacheCanvas");
        canvas.setAccessible(true);
        canvas.set(null, new android.graphics.Canvas());
        app = RuntimeEnvironment.getApplication();
        DeviceApps.firstStart(app);
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        untilLoaded(launcher);
    }

    /** Waits until the pages the loader binds stay the same (a first start may bind twice). */
    private static void untilLoaded(Launcher launcher) throws InterruptedException {
        Idle.untilLoaded(launcher);
        for (int i = 0; i < 2; i++) {
            View first = ((CellLayout) launcher.getWorkspace().getChildAt(0)).getChildAt(0);
            Thread.sleep(500);
            Idle.untilLoaded(launcher);
            if (first == ((CellLayout) launcher.getWorkspace().getChildAt(0)).getChildAt(0)) {
                return;
            }
        }
    }

    private static Shortcut shortcut(CellLayout page, String label) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View v = page.getChildAt(i);
            if (v instanceof Shortcut && label.equals(((TextView) v).getText().toString())) {
                return (Shortcut) v;
            }
        }
        return null;
    }

    /** The centre of a cell of the page, on the screen. */
    private static int[] cellCentre(CellLayout page, int x, int y) {
        int[] loc = new int[2];
        page.getLocationOnScreen(loc);
        int w = page.getWidth() / page.getCountX();
        int h = page.getHeight() / page.getCountY();
        return new int[] { loc[0] + x * w + w / 2, loc[1] + y * h + h / 2 };
    }

    private void touch(int action, long down, long at, int[] xy) {
        MotionEvent ev = MotionEvent.obtain(down, at, action, xy[0], xy[1], 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void longPressPicksUpAnIconAndADropOnAFreeCellMovesItThereForGood() throws Exception {
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        Shortcut contacts = shortcut(page, "Contacts");
        long id = ((ItemInfo) contacts.getTag()).id;
        int[] from = cellCentre(page, 0, 0);
        int[] to = cellCentre(page, 2, 2);

        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, down, from);
        assertTrue(contacts.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.getDragController().isDragging());
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, down, down + 20 * i, new int[] {
                    from[0] + (to[0] - from[0]) * i / 4, from[1] + (to[1] - from[1]) * i / 4 });
        }
        touch(MotionEvent.ACTION_UP, down, down + 100, to);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(launcher.getDragController().isDragging());
        assertEquals("Contacts", ((TextView) page.getChildAtCell(2, 2)).getText().toString());
        assertEquals(View.VISIBLE, page.getChildAtCell(2, 2).getVisibility());
        assertEquals(null, page.getChildAtCell(0, 0));
        Cursor c = app.getContentResolver().query(FavoritesUris.getContentUri(false),
                new String[] { "container", "screen", "cellX", "cellY" }, "_id=?",
                new String[] { String.valueOf(id) }, null);
        try {
            assertTrue(c.moveToFirst());
            assertEquals(-100, c.getInt(0));
            assertEquals(0, c.getInt(1));
            assertEquals(2, c.getInt(2));
            assertEquals(2, c.getInt(3));
        } finally {
            c.close();
        }

        controller.pause().stop().destroy();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        untilLoaded(launcher);
        page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        View there = page.getChildAtCell(2, 2);
        assertNotNull(there);
        assertEquals("Contacts", ((TextView) there).getText().toString());
        assertEquals(null, page.getChildAtCell(0, 0));
    }

    @Test
    public void theMenuKeyOpensTheLauncherMenu() {
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        shadowOf(Looper.getMainLooper()).idle();

        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        android.widget.GridView grid = (android.widget.GridView) popup.getContentView();
        assertTrue(grid.getAdapter().getCount() >= 4);
    }
}
