package com.qihoo360.ilauncher.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.ui.dragdrop.DragView;
import com.qihoo360.ilauncher.widget.taskmanager.TaskManagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import unnamed.FavoritesUris;
import unnamed.FolderInfo;
import unnamed.ItemData;
import unnamed.ItemInfo;
import unnamed.PlacedWidgets;

/**
 * Editing the home screen of the started launcher: drag and drop on the pages, between them, into,
 * along and out of the dock bar and onto the delete zone; the menu and its entries; quick access
 * from the dock; the wallpaper curtain.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeEditingTest {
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
        int[] cell = new int[2];
        page.cellToPixel(x, y, cell);
        return new int[] { loc[0] + cell[0] + page.getCellWidth() / 2, loc[1] + cell[1] + page.getCellHeight() / 2 };
    }

    private void touch(int action, long down, long at, int[] xy) {
        MotionEvent ev = MotionEvent.obtain(down, at, action, xy[0], xy[1], 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        ev.recycle();
    }

    private static int[] centre(View v) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        return new int[] { loc[0] + v.getWidth() / 2, loc[1] + v.getHeight() / 2 };
    }

    /** Lets the clock run for the given time in 16 ms frames, running what falls due. */
    private static void runFor(int millis) {
        for (int t = 0; t < millis; t += 16) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int i = 0; i < 50 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /**
     * Holds the finger on the view until it is picked up and moves it through the given points,
     * holding still at each for holdMillis, then lifts it at the last one.
     */
    private void drag(View v, int holdMillis, int[]... points) {
        int[] from = centre(v);
        // A frame is drawn, as a device does after each change: the dock bar orders its items
        // for touches as it draws them.
        View decor = launcher.getWindow().getDecorView();
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(),
                decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, down, from);
        runFor(ViewConfiguration.getLongPressTimeout() + 100);
        assertTrue(launcher.getDragController().isDragging());
        int[] last = from;
        for (int[] to : points) {
            for (int i = 1; i <= 4; i++) {
                touch(MotionEvent.ACTION_MOVE, down, SystemClock.uptimeMillis(), new int[] {
                        last[0] + (to[0] - last[0]) * i / 4, last[1] + (to[1] - last[1]) * i / 4 });
                runFor(16);
            }
            // The drag view's window moves on the next frame; the resting finger's next move
            // is judged where it then shows.
            runFor(holdMillis + 50);
            touch(MotionEvent.ACTION_MOVE, down, SystemClock.uptimeMillis(), to);
            runFor(50);
            last = to;
        }
        touch(MotionEvent.ACTION_UP, down, SystemClock.uptimeMillis(), last);
        runFor(300);
        assertFalse(launcher.getDragController().isDragging());
    }

    /** {container, screen, cellX, cellY} of the item's row, or null when it has none. */
    private int[] savedPlace(long id) {
        Cursor c = app.getContentResolver().query(FavoritesUris.getContentUri(false),
                new String[] { "container", "screen", "cellX", "cellY" }, "_id=?",
                new String[] { String.valueOf(id) }, null);
        try {
            return c.moveToFirst() ? new int[] { c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3) } : null;
        } finally {
            c.close();
        }
    }

    /** The labels of the dock bar's items, left to right. */
    private String dockLabels() {
        StringBuilder b = new StringBuilder();
        ViewGroup dock = launcher.getDock();
        for (int i = 0; i < dock.getChildCount(); i++) {
            if (dock.getChildAt(i) instanceof TextView) {
                b.append(b.length() == 0 ? "" : ",").append(((TextView) dock.getChildAt(i)).getText());
            }
        }
        return b.toString();
    }

    /** The titles of the dock's rows in the favorites database, in their saved order. */
    private String savedDock() {
        StringBuilder b = new StringBuilder();
        Cursor c = app.getContentResolver().query(FavoritesUris.getContentUri(false),
                new String[] { "title" }, "container=-101", null, "cellX");
        try {
            while (c.moveToNext()) {
                b.append(b.length() == 0 ? "" : ",").append(c.getString(0));
            }
        } finally {
            c.close();
        }
        return b.toString();
    }

    /** A point over the dock bar, the given fraction of its width from its left edge. */
    private int[] dockPoint(float fraction) {
        View dock = launcher.getDock();
        int[] loc = new int[2];
        dock.getLocationOnScreen(loc);
        return new int[] { loc[0] + (int) (dock.getWidth() * fraction), loc[1] + dock.getHeight() / 2 };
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
        runFor(ViewConfiguration.getLongPressTimeout() + 100);
        assertTrue(launcher.getDragController().isDragging());
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, down, SystemClock.uptimeMillis(), new int[] {
                    from[0] + (to[0] - from[0]) * i / 4, from[1] + (to[1] - from[1]) * i / 4 });
        }
        touch(MotionEvent.ACTION_UP, down, SystemClock.uptimeMillis(), to);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(launcher.getDragController().isDragging());
        assertEquals("Contacts", ((TextView) page.getChildAtCell(2, 2)).getText().toString());
        assertEquals(View.VISIBLE, page.getChildAtCell(2, 2).getVisibility());
        assertEquals(null, page.getChildAtCell(0, 0));
        Idle.untilLoaded(launcher);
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
        Idle.untilLoaded(launcher);
        page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        View there = page.getChildAtCell(2, 2);
        assertNotNull(there);
        assertEquals("Contacts", ((TextView) there).getText().toString());
        assertEquals(null, page.getChildAtCell(0, 0));
    }

    /** Opens the menu with the menu key and taps its entry at the position. */
    private void tapMenuEntry(int position) {
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        android.widget.GridView grid = (android.widget.GridView) popup.getContentView();
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void theMenuKeyOpensTheMenuWhoseEntriesOpenTheirScreens() {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        tapMenuEntry(0);
        assertEquals(View.VISIBLE, launcher.findViewById(com.qihoo360.ilauncher.R.id.screen_edit_menu).getVisibility());
        launcher.onBackPressed();
        runFor(500);

        tapMenuEntry(1);
        assertEquals("com.qihoo360.ilauncher.theme.activity.ThemeStore",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        tapMenuEntry(2);
        View last = launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
        assertTrue(last instanceof com.qihoo360.ilauncher.features.packageapp.ResettleWorkspaceView);
        last.findViewById(com.qihoo360.ilauncher.R.id.close).performClick();

        tapMenuEntry(3);
        assertEquals("com.qihoo360.ilauncher.settings.SettingsActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void heldAtTheRightEdgeTheDragTurnsToTheNextPageAndDropsThere() throws Exception {
        Workspace workspace = launcher.getWorkspace();
        CellLayout first = (CellLayout) workspace.getChildAt(0);
        CellLayout second = (CellLayout) workspace.getChildAt(1);
        Shortcut gallery = shortcut(first, "Gallery3d");
        long id = ((ItemInfo) gallery.getTag()).id;
        int[] edge = { workspace.getWidth() - 2, workspace.getHeight() / 2 };
        int[] target = cellCentre(first, 2, 1);

        drag(gallery, 1000, edge, target);

        assertEquals(1, workspace.getCurrentScreen());
        assertEquals(null, shortcut(first, "Gallery3d"));
        assertEquals("Gallery3d", ((TextView) second.getChildAtCell(2, 1)).getText().toString());
        Idle.untilLoaded(launcher);
        assertArrayEquals(new int[] { -100, 1, 2, 1 }, savedPlace(id));
    }

    @Test
    public void aDropOnAFreeCellOfTheTopRowMovesTheAppThereAndUninstallsNothing() throws Exception {
        // A swipe from free space to the second page.
        Workspace workspace = launcher.getWorkspace();
        int[] from = centre(workspace);
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, down, from);
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, down, down + 10 * i, new int[] { from[0] - 50 * i, from[1] });
        }
        touch(MotionEvent.ACTION_UP, down, down + 50, new int[] { from[0] - 200, from[1] });
        runFor(600);
        assertEquals(1, workspace.getCurrentScreen());
        CellLayout second = (CellLayout) workspace.getChildAt(1);
        Shortcut music = shortcut(second, "Music");
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        drag(music, 0, cellCentre(second, 3, 0));

        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(music, second.getChildAtCell(3, 0));
        assertEquals(null, second.getChildAtCell(1, 0));
        Idle.untilLoaded(launcher);
        assertArrayEquals(new int[] { -100, 1, 3, 0 }, savedPlace(((ItemInfo) music.getTag()).id));
    }

    @Test
    public void anAppDroppedOnAFolderInTheDockGoesIntoItAndTheDockKeepsItsOrder() throws Exception {
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        View tools = page.getChildAtCell(3, 0);
        FolderInfo folder = (FolderInfo) tools.getTag();
        drag(tools, 0, dockPoint(0.98f));
        assertEquals("Dialer,Mms,Browser,Camera,Tools", dockLabels());
        Shortcut contacts = shortcut(page, "Contacts");
        long id = ((ItemInfo) contacts.getTag()).id;

        drag(contacts, 0, centre(launcher.getDock().getChildAt(4)));
        runFor(500);

        assertEquals("Dialer,Mms,Browser,Camera,Tools", dockLabels());
        assertEquals(null, shortcut(page, "Contacts"));
        assertEquals(3, folder.getItemCount());
        // The drag view flew into the folder and left the window.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(launcher.getWindowManager())).getViews()) {
            assertFalse(v instanceof DragView);
        }
        Idle.untilLoaded(launcher);
        assertEquals(folder.id, savedPlace(id)[0]);
        assertEquals(dockLabels(), savedDock());
    }

    @Test
    public void aDropOnAnOccupiedCellThatCanTakeNoFolderGoesToTheFirstFreeCell() throws Exception {
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        drag(shortcut(page, "Calendar"), 0, cellCentre(page, 1, 2));
        View tools = page.getChildAtCell(3, 0);
        long id = ((ItemData) tools.getTag()).id;

        // A folder can't go into a folder: dropped on Calendar it takes the first free cell, the
        // one Calendar left.
        drag(tools, 0, cellCentre(page, 1, 2));

        assertEquals("Calendar", ((TextView) page.getChildAtCell(1, 2)).getText().toString());
        assertEquals(tools, page.getChildAtCell(2, 0));
        Idle.untilLoaded(launcher);
        assertArrayEquals(new int[] { -100, 0, 2, 0 }, savedPlace(id));
    }

    @Test
    public void theDockTakesItemsUpToSixAndASeventhSwapsPlacesWithTheOneItIsDroppedOn() throws Exception {
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        assertEquals("Dialer,Mms,Browser,Camera", dockLabels());

        drag(shortcut(page, "Gallery3d"), 0, dockPoint(0.98f));
        drag(shortcut(page, "Calendar"), 0, dockPoint(0.98f));
        assertEquals("Dialer,Mms,Browser,Camera,Gallery3d,Calendar", dockLabels());
        assertEquals(null, shortcut(page, "Gallery3d"));

        // Full: Contacts dropped on Dialer takes its slot, and Dialer goes to the cell Contacts left.
        drag(shortcut(page, "Contacts"), 0, centre(launcher.getDock().getChildAt(0)));
        assertEquals("Contacts,Mms,Browser,Camera,Gallery3d,Calendar", dockLabels());
        assertEquals("Dialer", ((TextView) page.getChildAtCell(0, 0)).getText().toString());

        Idle.untilLoaded(launcher);
        assertEquals(dockLabels(), savedDock());
    }

    @Test
    public void dockItemsMoveAlongTheDockAndOutOfItWithTheOrderSaved() throws Exception {
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        ViewGroup dock = launcher.getDock();

        drag(dock.getChildAt(0), 0, dockPoint(0.98f));
        assertEquals("Mms,Browser,Camera,Dialer", dockLabels());

        drag(dock.getChildAt(1), 0, cellCentre(page, 1, 2));
        assertEquals("Mms,Camera,Dialer", dockLabels());
        View browser = page.getChildAtCell(1, 2);
        assertEquals("Browser", ((TextView) browser).getText().toString());

        Idle.untilLoaded(launcher);
        assertEquals("Mms,Camera,Dialer", savedDock());
        assertArrayEquals(new int[] { -100, 0, 1, 2 }, savedPlace(((ItemInfo) browser.getTag()).id));
    }

    @Test
    public void theDeleteZoneDeletesAnEmptyFolderAndAWidgetRefusesAShortcutAndAFullFolderAndOffersAnAppsUninstall() throws Exception {
        ContentValues folder = new ContentValues();
        folder.put("title", "Empty");
        folder.put("itemType", 2);
        folder.put("container", -100);
        folder.put("screen", 0);
        folder.put("cellX", 0);
        folder.put("cellY", 1);
        folder.put("spanX", 1);
        folder.put("spanY", 1);
        long emptyId = ContentUris.parseId(app.getContentResolver().insert(FavoritesUris.getContentUri(false), folder));
        ContentValues site = new ContentValues(folder);
        site.put("title", "Site");
        site.put("itemType", 1);
        site.put("cellX", 1);
        site.put("intent", new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://site.example/")).toUri(0));
        long siteId = ContentUris.parseId(app.getContentResolver().insert(FavoritesUris.getContentUri(false), site));
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        Idle.untilLoaded(launcher);
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        int[] zone = { page.getWidth() / 2, 10 };
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        View empty = page.getChildAtCell(0, 1);
        assertEquals("Empty", ((TextView) empty).getText().toString());
        drag(empty, 0, zone);
        assertEquals(null, page.getChildAtCell(0, 1));
        Idle.untilLoaded(launcher);
        assertEquals(null, savedPlace(emptyId));

        // A shortcut (an item of its own intent, not an app) is refused, as the code means.
        View shortcut = page.getChildAtCell(1, 1);
        assertEquals("Site", ((TextView) shortcut).getText().toString());
        drag(shortcut, 0, zone);
        assertEquals(app.getString(com.qihoo360.ilauncher.R.string.delete_zone_custom_shortcut_icon_delete_error),
                ShadowToast.getTextOfLatestToast());
        assertEquals(shortcut, page.getChildAtCell(1, 1));
        assertNotNull(savedPlace(siteId));

        View tools = page.getChildAtCell(3, 0);
        drag(tools, 0, zone);
        assertEquals(app.getString(com.qihoo360.ilauncher.R.string.folder_del_alert), ShadowToast.getTextOfLatestToast());
        assertEquals(tools, page.getChildAtCell(3, 0));
        assertNotNull(savedPlace(((ItemData) tools.getTag()).id));

        drag(page.getChildAtCell(2, 0), 0, zone);
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.android.calendar", uninstall.getDataString());

        // A built-in widget placed from the screen-edit widget panel: its view and row go.
        TaskManagerView widget = PlacedWidgets.place(launcher, com.qihoo360.ilauncher.R.integer.widget_view_type_taskmanager, TaskManagerView.class);
        long widgetId = ((ItemData) widget.getTag()).id;
        assertNotNull(savedPlace(widgetId));
        runFor(100); // the placed widget settles on its page
        drag(widget, 0, zone);
        assertEquals(null, widget.getParent());
        assertEquals(null, PlacedWidgets.onPage(launcher, TaskManagerView.class));
        Idle.untilLoaded(launcher);
        assertEquals(null, savedPlace(widgetId));
    }

    /** The icon layer quick access shows (of its two, the other waits for the next page). */
    private static ViewGroup visibleIconLayer(View popup) {
        ViewGroup layer = (ViewGroup) popup.findViewById(com.qihoo360.ilauncher.R.id.icon_layer1);
        return layer.getVisibility() == View.VISIBLE ? layer
                : (ViewGroup) popup.findViewById(com.qihoo360.ilauncher.R.id.icon_layer2);
    }

    private static String quickAccessLabels(View popup) {
        ViewGroup layer = visibleIconLayer(popup);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < layer.getChildCount(); i++) {
            labels.append(i == 0 ? "" : ",").append(((TextView) layer.getChildAt(i)).getText());
        }
        return labels.toString();
    }

    @Test
    public void aFlingAlongTheDockOpensQuickAccessWithTheRecentlyInstalledMostAndRecentlyUsedAppsAndATapStartsOne() throws Exception {
        // Two apps installed while the launcher runs; their package files' times are their install
        // times (the default workspace's apps have no package file, so none).
        String[] added = { "com.example.notes", "com.example.weather" };
        for (int i = 0; i < added.length; i++) {
            java.io.File apk = new java.io.File(app.getCacheDir(), added[i] + ".apk");
            assertTrue(apk.createNewFile());
            assertTrue(apk.setLastModified(1700000000000L + i * 86400000L));
            DeviceApps.install(app, new android.content.ComponentName(added[i], added[i] + ".Main"), apk.getPath());
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + added[i])));
            Idle.untilLoaded(launcher);
        }
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        shortcut(page, "Contacts").performClick();
        Thread.sleep(5);
        shortcut(page, "Contacts").performClick();
        Thread.sleep(5);
        shortcut(page, "Calendar").performClick();
        runFor(100);
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        // Up and to the left along the dock, quickly.
        int[] from = dockPoint(0.8f);
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, down, from);
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, down, down + 10 * i, new int[] { from[0] - 40 * i, from[1] - 10 * i });
        }
        touch(MotionEvent.ACTION_UP, down, down + 50, new int[] { from[0] - 160, from[1] - 40 });
        runFor(100);

        android.widget.PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        View popup = window.getContentView();
        assertEquals("Contacts,Calendar", quickAccessLabels(popup));

        // The first section of the corner ring: the recently installed apps, newest first.
        View ring = popup.findViewById(com.qihoo360.ilauncher.R.id.action_sector);
        float density = app.getResources().getDisplayMetrics().density;
        int x = ring.getWidth() - (int) (90 * density);
        int y = ring.getHeight() - (int) (10 * density);
        long t = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        runFor(100);
        assertEquals("Weather,Notes", quickAccessLabels(popup));

        // The last section: the recently used apps.
        x = ring.getWidth() - (int) (10 * density);
        y = ring.getHeight() - (int) (90 * density);
        t = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        runFor(100);
        assertEquals("Calendar,Contacts", quickAccessLabels(popup));

        ViewGroup layer = visibleIconLayer(popup);
        layer.getChildAt(0).performClick();
        runFor(100);
        assertEquals("com.android.calendar", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aSlowDragUpAlongTheDockOpensQuickAccessOnceFarEnough() {
        // A second apart, the moves give no fling speed: only the distance of the drag counts.
        int[] from = dockPoint(0.8f);
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, down, from);
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, down, down + 1000 * i, new int[] { from[0] - 40 * i, from[1] - 10 * i });
        }
        android.widget.PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window != null && window.isShowing());
        touch(MotionEvent.ACTION_UP, down, down + 4000, new int[] { from[0] - 160, from[1] - 40 });
        window.dismiss();
        assertFalse(com.qihoo360.ilauncher.features.quickaccess.Popup.isShowing());
    }

    private boolean nextWallpaperSent() {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.qihoo360.ilauncher.action.wallpaper.set.next".equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pullingTheWallpaperCurtainDownSendsTheNextWallpaperBroadcast() {
        View curtain = launcher.findViewById(com.qihoo360.ilauncher.R.id.change_wallpaper);
        assertEquals(View.VISIBLE, curtain.getVisibility());
        float density = app.getResources().getDisplayMetrics().density;
        // The handle hangs at the right, 33dp down on its line.
        int[] handle = { curtain.getWidth() - (int) (10 * density), (int) (40 * density) };

        // A tap on the handle only swings the curtain.
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, down, handle);
        touch(MotionEvent.ACTION_UP, down, down + 50, handle);
        runFor(700);
        assertFalse(nextWallpaperSent());

        down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, down, handle);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, down, down + 20 * i, new int[] { handle[0], handle[1] + 40 * i });
        }
        touch(MotionEvent.ACTION_UP, down, down + 120, new int[] { handle[0], handle[1] + 200 });
        runFor(400);
        assertTrue(nextWallpaperSent());
    }
}
