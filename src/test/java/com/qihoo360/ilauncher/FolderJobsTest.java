package com.qihoo360.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.component.choiceapps.AddUserExFolder;
import com.qihoo360.ilauncher.component.choiceapps.AppListExMultiple;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.folder.UserFolder;
import com.qihoo360.ilauncher.support.settings.EffectOverViewActivity;
import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;
import com.qihoo360.ilauncher.theme.activity.ThemeStoreMain;
import com.qihoo360.ilauncher.ui.view.SubIcon;
import com.qihoo360.ilauncher.widget.screenlock.ScreenLockWidgetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AddAppsFolderItem;
import unnamed.FolderInfo;
import unnamed.HideAppsManager;
import unnamed.ItemWrapper;
import unnamed.OverviewEffect;
import unnamed.TransitionFactory;

/**
 * Folder, hidden-app and page-effect jobs through the Launcher as the device starts it: a folder made by dropping an
 * app on another and one from screen edit's folder entry, an app dropped on a folder, opening a
 * folder, reordering in it and dragging out of it, renaming it, filling it through the multi-choice
 * list, hiding apps (also from an open folder) and choosing a page effect from the theme store. The apps of the default workspace are installed; its folder "Tools" holds
 * Calculator2 and Deskclock.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderJobsTest {
    private static final Uri FAVORITES = Uri.parse("content://com.qihoo360.ilauncher.settings/favorites_i");

    private Application app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceApps.firstStart(app);
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        Idle.settle();
    }

    @Test
    public void droppingAnAppOnAnotherMakesAFolderOfTheTwo() throws Exception {
        com.qihoo360.ilauncher.screens.CellLayout page =
                (com.qihoo360.ilauncher.screens.CellLayout) launcher.getWorkspace().getChildAt(0);
        // Calendar sits in the top row, just below the delete zone that a drag shows.
        dragOnPage(page, shortcutOn(page, "Contacts"), 2, 0);

        FolderInfo folder = folderTitled(app.getString(R.string.user_folder_default_name));
        assertEquals(set("Contacts", "Calendar"), titles(folder));
        assertFalse(labels(launcher.getWorkspace()).contains("Contacts"));
        waitForRows(folder.id, 2);
    }

    @Test
    public void droppingAnAppOnAFolderIconAddsItToTheFolder() throws Exception {
        com.qihoo360.ilauncher.screens.CellLayout page =
                (com.qihoo360.ilauncher.screens.CellLayout) launcher.getWorkspace().getChildAt(0);
        FolderInfo tools = folderTitled(app.getString(R.string.default_folder_tools));
        dragOnPage(page, shortcutOn(page, "Contacts"), tools.cellX, tools.cellY);

        assertEquals(set("Calculator2", "Deskclock", "Contacts"), titles(tools));
        assertFalse(labels(launcher.getWorkspace()).contains("Contacts"));
        waitForRows(tools.id, 3);
    }

    @Test
    public void appsReorderInsideAnOpenFolderAndDragOutOntoThePage() throws Exception {
        // the folder's items are dragged by touch, so the window is in touch mode as on a device
        // after a first touch (the test's touches do not pass the window's input stage)
        java.lang.reflect.Method touchMode = android.view.ViewRootImpl.class
                .getDeclaredMethod("ensureTouchModeLocally", boolean.class);
        touchMode.setAccessible(true);
        touchMode.invoke(launcher.getWindow().getDecorView().getViewRootImpl(), true);
        Idle.settle();
        UserFolder folder = openTools();
        FolderInfo info = UserFolder.getFolderInfo(folder);
        GridView grid = UserFolder.getContentGrid(folder);
        View calculator = gridItem(grid, "Calculator2");
        View clock = gridItem(grid, "Deskclock");
        long calculatorId = ((unnamed.ItemData) calculator.getTag()).id;
        long clockId = ((unnamed.ItemData) clock.getTag()).id;
        int[] from = centreOf(calculator);
        int[] to = centreOf(clock);
        to[0] += clock.getWidth() / 3;
        drag(from, to);
        assertEquals(Arrays.asList("Deskclock", "Calculator2"), order(info));
        // the new order is saved: each item's cellX is its slot in the folder
        for (int i = 0; i < 100 && !(cellX(clockId) == 0 && cellX(calculatorId) == 1); i++) {
            Thread.sleep(20);
        }
        assertEquals(0, cellX(clockId));
        assertEquals(1, cellX(calculatorId));

        // dragged out of the folder onto a free cell of the page below it
        folder = openTools();
        com.qihoo360.ilauncher.screens.CellLayout page =
                (com.qihoo360.ilauncher.screens.CellLayout) launcher.getWorkspace().getChildAt(0);
        int[] below = centreOf(folder);
        below[0] = cellCentre(page, 1, 3)[0];
        below[1] += folder.getHeight() / 2 + 8;
        drag(centreOf(gridItem(UserFolder.getContentGrid(folder), "Calculator2")), below);
        assertEquals(Arrays.asList("Deskclock"), order(info));
        assertTrue(labels(launcher.getWorkspace()).contains("Calculator2"));
        waitForRows(info.id, 1);
    }

    @Test
    public void theFolderEntryOfScreenEditMakesAFolderThatTakesTheChosenAppsAndWidgetsOffThePages() throws Exception {
        // Menu, Add: screen edit, whose panel holds the folder entry among the widgets
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        shadowOf(Looper.getMainLooper()).idle();
        GridView menu = (GridView) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getChildAt(0), 0, menu.getAdapter().getItemId(0));
        View entry = null;
        View lock = null;
        String lockName = app.getString(R.string.screen_lock_widget_name);
        for (int i = 0; i < 20 && (entry == null || lock == null); i++) {
            Idle.settle();
            List<View> labels = new ArrayList<View>();
            collect(launcher.findViewById(R.id.gridSlideView), TextView.class, labels);
            for (View label : labels) {
                if (app.getString(R.string.group_folder).contentEquals(((TextView) label).getText())) {
                    entry = (View) label.getParent();
                } else if (((TextView) label).getText().toString().startsWith(lockName + "(")) {
                    lock = (View) label.getParent();
                }
            }
        }
        // the screen lock widget is placed from the panel first, then picked for the folder too
        lock.performClick();
        Idle.settle();
        List<View> widgets = new ArrayList<View>();
        collect(launcher.getWorkspace(), ScreenLockWidgetView.class, widgets);
        assertEquals(1, widgets.size());
        entry.performClick();
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AddUserExFolder.class.getName(), started.intent.getComponent().getClassName());
        AddUserExFolder picker = Robolectric.buildActivity(AddUserExFolder.class, started.intent).setup().get();
        Idle.settle();
        subIcon(picker, "Calendar").performClick();
        subIcon(picker, "Gallery3d").performClick();
        subIcon(picker, "Settings").performClick();
        subIcon(picker, lockName).performClick();

        // a blank name is refused and the picker stays open
        picker.findViewById(R.id.folder_name_btn).performClick();
        ((EditText) picker.findViewById(R.id.user_folder_name)).setText("  ");
        picker.findViewById(R.id.ok).performClick();
        assertFalse(picker.isFinishing());

        ((EditText) picker.findViewById(R.id.user_folder_name)).setText("Daily");
        picker.findViewById(R.id.ok).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Idle.settle();

        FolderInfo folder = folderTitled("Daily");
        assertEquals(set("Calendar", "Gallery3d", "Settings", lockName), titles(folder));
        assertNotNull(launcher.getWorkspace().findFolderIcon(folder));
        List<String> onPages = labels(launcher.getWorkspace());
        assertFalse(onPages.toString(), onPages.contains("Calendar") || onPages.contains("Gallery3d")
                || onPages.contains("Settings"));
        assertEquals(null, widgets.get(0).getParent());
        waitForRows(folder.id, 4);
    }

    @Test
    public void openingAFolderShowsItsAppsATapOutsideClosesItAndATapOnOneStartsIt() throws Exception {
        UserFolder folder = openTools();
        List<String> shown = new ArrayList<String>();
        GridView grid = UserFolder.getContentGrid(folder);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof Shortcut) {
                shown.add(((TextView) grid.getChildAt(i)).getText().toString());
            }
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Calculator2", "Deskclock")));
        // a tap above the folder closes it: it leaves the screen and the page shows again
        int[] above = centreOf(folder);
        above[1] -= folder.getHeight() / 2 + 20;
        tap(above);
        assertEquals(null, launcher.folderController.getOpenFolder());
        assertEquals(null, folder.getParent());
        assertEquals(View.VISIBLE, launcher.getWorkspace().getChildAt(0).getVisibility());

        tap(centreOf(gridItem(UserFolder.getContentGrid(openTools()), "Calculator2")));
        assertEquals(new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator"),
                shadowOf(app).getNextStartedActivity().getComponent());
        // the launch is recorded: the app stays in its folder, with no view of its own on a page
        assertFalse(labels(launcher.getWorkspace()).contains("Calculator2"));
    }

    @Test
    public void renamingAFolderSavesTheNameAndTheIconShowsIt() throws Exception {
        UserFolder folder = openTools();
        FolderInfo info = UserFolder.getFolderInfo(folder);
        View nameButton = folder.findViewById(R.id.folder_name_btn);
        EditText editor = UserFolder.getNameEditor(folder);

        // an empty name is not taken: the folder keeps its name
        nameButton.performClick();
        editor.setText("");
        nameButton.performClick();
        assertEquals(app.getString(R.string.default_folder_tools), info.getTitleText());

        editor.setText("Work");
        nameButton.performClick();
        Idle.settle();
        assertEquals("Work", info.getTitleText());
        assertEquals("Work", ((TextView) launcher.getWorkspace().findFolderIcon(info)).getText().toString());
        assertEquals("Work", title(info.id));
    }

    @Test
    public void addingAppsThroughTheMultiChoiceListAddsExactlyTheChosenApps() throws Exception {
        int pages = launcher.getWorkspace().getChildCount();
        UserFolder folder = openTools();
        FolderInfo info = UserFolder.getFolderInfo(folder);
        GridView grid = UserFolder.getContentGrid(folder);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getTag() instanceof AddAppsFolderItem) {
                grid.getChildAt(i).performClick();
            }
        }
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(12, started.requestCode);
        AppListExMultiple list = Robolectric.buildActivity(AppListExMultiple.class, started.intent).setup().get();
        Idle.settle();
        assertTrue(subIcon(list, "Calculator2").isChecked());
        assertTrue(subIcon(list, "Deskclock").isChecked());
        // Deskclock is unchosen: it leaves the folder for the folder's page
        subIcon(list, "Deskclock").performClick();
        subIcon(list, "Music").performClick();
        subIcon(list, "Settings").performClick();
        // the dock's apps are not offered; tapped twice: chosen, then unchosen again
        assertFalse(offered(list).contains("Browser"));
        subIcon(list, "Contacts").performClick();
        subIcon(list, "Contacts").performClick();
        list.findViewById(R.id.ok).performClick();
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        Idle.settle();

        assertEquals(set("Calculator2", "Music", "Settings"), titles(info));
        com.qihoo360.ilauncher.screens.CellLayout page =
                (com.qihoo360.ilauncher.screens.CellLayout) launcher.getWorkspace().getChildAt(info.screen);
        assertEquals(pages, launcher.getWorkspace().getChildCount());
        shortcutOn(page, "Contacts");
        Shortcut clock = shortcutOn(page, "Deskclock");
        unnamed.ItemInfo clockInfo = (unnamed.ItemInfo) clock.getTag();
        assertSame(clock, page.getChildAtCell(clockInfo.cellX, clockInfo.cellY));
        waitForRows(info.id, 3);
        Cursor c = app.getContentResolver().query(FAVORITES, new String[] { "container", "screen", "cellX", "cellY" },
                "_id=?", new String[] { String.valueOf(clockInfo.id) }, null);
        assertTrue(c.moveToFirst());
        assertEquals(-100, c.getInt(0));
        assertEquals(info.screen, c.getInt(1));
        assertEquals(clockInfo.cellX, c.getInt(2));
        assertEquals(clockInfo.cellY, c.getInt(3));
        c.close();
    }

    @Test
    public void hiddenAppsLeaveThePagesAndTheOpenFolderAndComeBackOnceWhenUnhidden() throws Exception {
        UserFolder folder = openTools();
        FolderInfo tools = UserFolder.getFolderInfo(folder);
        chooseHiddenApps("Calculator2", "Gallery3d", "Settings");
        assertFalse(labels(launcher.getWorkspace()).contains("Gallery3d"));
        assertFalse(labels(launcher.getWorkspace()).contains("Settings"));
        assertEquals(set("Deskclock"), titles(tools));
        assertFalse(labels(UserFolder.getContentGrid(folder)).contains("Calculator2"));
        assertTrue(HideAppsManager.isHideApp(app,
                new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator")));

        // Calculator2 is unchosen again: it comes back once, on a page; the others stay hidden
        chooseHiddenApps("Gallery3d", "Settings");
        List<String> onPages = labels(launcher.getWorkspace());
        assertEquals(1, java.util.Collections.frequency(onPages, "Calculator2"));
        assertEquals(set("Deskclock"), titles(tools));
        assertFalse(onPages.contains("Gallery3d"));
    }

    @Test
    public void anEffectChosenInTheThemeStoreOpensTheEffectPanelWhereTheChoiceMovesThePages() throws Exception {
        // the theme store's effect tab (ROUTE 5)
        Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        ThemeStoreMain store = Robolectric.buildActivity(ThemeStoreMain.class, new Intent().putExtra("ROUTE", 5)).setup().get();
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        android.widget.TabHost tabs = store.getTabHost();
        EffectOverViewActivity overview = Robolectric.buildActivity(EffectOverViewActivity.class,
                shadowOf(shadowOf(tabs).getSpecByTag(tabs.getCurrentTabTag())).getContentAsIntent()).setup().get();
        GridView offered = (GridView) overview.findViewById(R.id.effect_gridview);
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        int flippy = -1;
        for (int i = 0; i < offered.getAdapter().getCount(); i++) {
            flippy = ((OverviewEffect) offered.getAdapter().getItem(i)).columns == 7 ? i : flippy;
        }
        offered.getAdapter().getView(flippy, null, offered).performClick();
        // the launcher comes back with flag 14 and shows its effect panel with that effect
        controller.newIntent(shadowOf(overview).getNextStartedActivity());
        Idle.settle();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.home_effect_scrollview).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.home_dockbar).getVisibility());
        GridView effects = (GridView) launcher.findViewById(R.id.home_effect_layout_root);
        assertEquals(7, ((OverviewEffect) effects.getAdapter().getItem(
                ((unnamed.EffectAdapter) effects.getAdapter()).getSelectedIndex())).columns);
        assertEquals(7, launcher.getWorkspace().getTransitionStyle());
        int cube = -1;
        for (int i = 0; i < effects.getAdapter().getCount(); i++) {
            if (((OverviewEffect) effects.getAdapter().getItem(i)).columns == 1) {
                cube = i;
            }
        }
        effects.getAdapter().getView(cube, null, effects).performClick();

        // the workspace slides to its neighbour page and back to show the effect: in mid-slide
        // the pages are drawn with the chosen effect's transformation
        Workspace workspace = launcher.getWorkspace();
        int width = workspace.getWidth();
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 2000 && workspace.getScrollX() % width == 0; i++) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
            if (!looper.isIdle()) {
                looper.runOneTask();
            }
        }
        assertTrue(workspace.getScrollX() % width != 0);
        final List<android.graphics.Matrix> drawn = new ArrayList<android.graphics.Matrix>();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                width, workspace.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void concat(android.graphics.Matrix matrix) {
                drawn.add(new android.graphics.Matrix(matrix));
                super.concat(matrix);
            }
        };
        workspace.draw(canvas);
        OverviewEffect chosen = (OverviewEffect) effects.getAdapter().getItem(cube);
        View page = workspace.getChildAt(workspace.getCurrentScreen());
        android.view.animation.Transformation t = new android.view.animation.Transformation();
        assertTrue(chosen.applyTransformation(workspace, page, t,
                -workspace.getPageOffset(page, workspace.indexOfChild(page)), 0, workspace.indexOfChild(page), true));
        assertFalse(t.getMatrix().isIdentity());
        assertTrue(drawn.contains(t.getMatrix()));

        Idle.settle();
        assertEquals(0, workspace.getScrollX() % width);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app)
                .getInt("pref_home_screen_transformation_type", -1));
        assertEquals(1, workspace.getTransitionStyle());
        assertSame(chosen, TransitionFactory.getTransformer(workspace.getTransitionStyle()));

        // Back leaves the panel for the theme store's effect tab; Home leaves it for the home screen
        launcher.onBackPressed();
        assertEquals(View.GONE, launcher.findViewById(R.id.home_effect_scrollview).getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.home_dockbar).getVisibility());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeStoreMain.class.getName(), back.getComponent().getClassName());
        assertEquals(5, back.getIntExtra("ROUTE", -1));
        offered.getAdapter().getView(flippy, null, offered).performClick();
        controller.newIntent(shadowOf(overview).getNextStartedActivity());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.home_effect_scrollview).getVisibility());
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals(View.GONE, launcher.findViewById(R.id.home_effect_scrollview).getVisibility());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    // ---- helpers ----

    private static View gridItem(GridView grid, String label) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError("no item " + label);
    }

    private static int[] centreOf(View v) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        return new int[] { loc[0] + v.getWidth() / 2, loc[1] + v.getHeight() / 2 };
    }

    private static List<String> order(FolderInfo folder) {
        List<String> out = new ArrayList<String>();
        for (ItemWrapper item : folder.getItems()) {
            out.add(String.valueOf(item.getTitle()));
        }
        return out;
    }

    /** Holds the finger at the point until what is under it is picked up and drags it to the other point. */
    private void drag(int[] from, int[] to) throws Exception {
        long down = android.os.SystemClock.uptimeMillis();
        touch(android.view.MotionEvent.ACTION_DOWN, down, from);
        Idle.settle();
        assertTrue(launcher.getDragController().isDragging());
        for (int i = 1; i <= 4; i++) {
            touch(android.view.MotionEvent.ACTION_MOVE, down, new int[] {
                    from[0] + (to[0] - from[0]) * i / 4, from[1] + (to[1] - from[1]) * i / 4 });
            Idle.settle();
        }
        touch(android.view.MotionEvent.ACTION_UP, down, to);
        Idle.settle();
    }

    /** Drags the item view of the page to the cell. */
    private void dragOnPage(com.qihoo360.ilauncher.screens.CellLayout page, View item, int cellX, int cellY)
            throws Exception {
        drag(cellCentre(page, ((unnamed.ItemData) item.getTag()).cellX, ((unnamed.ItemData) item.getTag()).cellY),
                cellCentre(page, cellX, cellY));
    }

    /** A finger's tap at the point. */
    private void tap(int[] xy) throws Exception {
        long down = android.os.SystemClock.uptimeMillis();
        touch(android.view.MotionEvent.ACTION_DOWN, down, xy);
        touch(android.view.MotionEvent.ACTION_UP, down, xy);
        Idle.settle();
    }

    private static int[] cellCentre(com.qihoo360.ilauncher.screens.CellLayout page, int x, int y) {
        int[] loc = new int[2];
        page.getLocationOnScreen(loc);
        int[] cell = new int[2];
        page.cellToPixel(x, y, cell);
        return new int[] { loc[0] + cell[0] + page.getCellWidth() / 2, loc[1] + cell[1] + page.getCellHeight() / 2 };
    }

    private void touch(int action, long down, int[] xy) {
        android.view.MotionEvent ev = android.view.MotionEvent.obtain(down,
                android.os.SystemClock.uptimeMillis(), action, xy[0], xy[1], 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** Settings, launcher settings, Hide apps: the apps with these labels are the hidden ones. */
    private void chooseHiddenApps(String... labels) throws Exception {
        controller.pause();
        WorkspaceSettingsActivity settings = Robolectric.buildActivity(WorkspaceSettingsActivity.class,
                new Intent().putExtra("startfromsetting", true)).setup().get();
        settings.findPreference("pref_key_hide_apps").performClick(settings.getPreferenceScreen());
        Intent intent = shadowOf(settings).getNextStartedActivity();
        AppListExMultiple editor = Robolectric.buildActivity(AppListExMultiple.class, intent).setup().get();
        Idle.settle();
        Set<String> wanted = new HashSet<String>(Arrays.asList(labels));
        List<View> icons = new ArrayList<View>();
        collect(editor.getWindow().getDecorView(), SubIcon.class, icons);
        for (View v : icons) {
            SubIcon icon = (SubIcon) v;
            if (icon.isChecked() != wanted.contains(icon.getText().toString())) {
                icon.performClick();
            }
        }
        editor.findViewById(R.id.ok).performClick();
        controller.resume();
        Idle.settle();
    }

    private UserFolder openTools() throws Exception {
        FolderInfo tools = folderTitled(app.getString(R.string.default_folder_tools));
        launcher.getWorkspace().findFolderIcon(tools).performClick();
        Idle.settle();
        UserFolder folder = launcher.folderController.getOpenFolder();
        assertNotNull(folder);
        return folder;
    }

    private FolderInfo folderTitled(String title) {
        List<View> icons = new ArrayList<View>();
        collect(launcher.getWorkspace(), UserFolderIcon.class, icons);
        for (View icon : icons) {
            if (icon.getTag() instanceof FolderInfo && title.equals(((FolderInfo) icon.getTag()).getTitleText())) {
                return (FolderInfo) icon.getTag();
            }
        }
        throw new AssertionError("no folder " + title);
    }

    private static Shortcut shortcutOn(ViewGroup page, String label) {
        List<View> all = new ArrayList<View>();
        collect(page, Shortcut.class, all);
        for (View v : all) {
            if (label.contentEquals(((TextView) v).getText())) {
                return (Shortcut) v;
            }
        }
        throw new AssertionError("no shortcut " + label);
    }

    private static Set<String> titles(FolderInfo folder) {
        Set<String> out = new HashSet<String>();
        for (ItemWrapper item : folder.getItems()) {
            out.add(String.valueOf(item.getTitle()));
        }
        return out;
    }

    private static Set<String> set(String... values) {
        return new HashSet<String>(Arrays.asList(values));
    }

    /** The saved rows of a folder's items (written in the background) reach the expected count. */
    private void waitForRows(long folderId, int expected) throws Exception {
        int rows = -1;
        for (int i = 0; i < 100 && rows != expected; i++) {
            Cursor c = app.getContentResolver().query(FAVORITES, null, "container=?",
                    new String[] { String.valueOf(folderId) }, null);
            rows = c.getCount();
            c.close();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, rows);
    }

    private int cellX(long id) {
        Cursor c = app.getContentResolver().query(FAVORITES, new String[] { "cellX" }, "_id=?",
                new String[] { String.valueOf(id) }, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            c.close();
        }
    }

    private String title(long id) {
        Cursor c = app.getContentResolver().query(FAVORITES, new String[] { "title" }, "_id=?",
                new String[] { String.valueOf(id) }, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private static SubIcon subIcon(Activity chooser, String label) {
        List<View> all = new ArrayList<View>();
        collect(chooser.getWindow().getDecorView(), SubIcon.class, all);
        for (View v : all) {
            if (label.contentEquals(((TextView) v).getText())) {
                return (SubIcon) v;
            }
        }
        throw new AssertionError("no icon " + label);
    }

    private static List<String> offered(Activity chooser) {
        List<View> all = new ArrayList<View>();
        collect(chooser.getWindow().getDecorView(), SubIcon.class, all);
        List<String> out = new ArrayList<String>();
        for (View v : all) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static List<String> labels(ViewGroup group) {
        List<View> all = new ArrayList<View>();
        collect(group, Shortcut.class, all);
        List<String> out = new ArrayList<String>();
        for (View v : all) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
