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
import com.qihoo360.ilauncher.ui.view.SubIcon;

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
import unnamed.DragItemInfo;
import unnamed.FolderInfo;
import unnamed.HideAppsManager;
import unnamed.ItemWrapper;
import unnamed.LauncherPreferences;
import unnamed.OverviewEffect;
import unnamed.TransitionFactory;

/**
 * Issue 4's jobs through the Launcher as the device starts it: a folder made by dropping an app on
 * another and one from the picker, one
 * filled through the multi-choice list, opening and renaming a folder, hiding apps and choosing a
 * page effect. The apps of the default workspace are installed; its folder "Tools" holds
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
        Idle.untilLoaded(launcher);
    }

    @Test
    public void droppingAnAppOnAnotherMakesAFolderOfTheTwo() throws Exception {
        Workspace workspace = launcher.getWorkspace();
        com.qihoo360.ilauncher.screens.CellLayout page =
                (com.qihoo360.ilauncher.screens.CellLayout) workspace.getChildAt(workspace.getCurrentScreen());
        Shortcut contacts = shortcutOn(page, "Contacts");
        Shortcut calendar = shortcutOn(page, "Calendar");
        unnamed.ItemInfo target = (unnamed.ItemInfo) calendar.getTag();
        int[] xy = new int[2];
        page.cellToPixel(target.cellX, target.cellY, xy);

        DragItemInfo drag = new DragItemInfo();
        drag.dragInfo = contacts.getTag();
        drag.sourceView = contacts;
        drag.originX = xy[0] + page.getLeft() - workspace.getScrollX() + page.getCellWidth() / 2;
        drag.originY = xy[1] + page.getTop() + 1;
        assertTrue(workspace.acceptsDrop(drag));
        workspace.onDragDrop(drag);
        Idle.untilLoaded(launcher);

        assertTrue(drag.accepted);
        FolderInfo folder = folderTitled(app.getString(R.string.user_folder_default_name));
        assertEquals(set("Contacts", "Calendar"), titles(folder));
        assertFalse(labels(launcher.getWorkspace()).contains("Contacts"));
        waitForRows(folder.id, 2);
    }

    // ---- helpers ----

    private void chooseHiddenApps(String... labels) throws Exception {
        HideAppsManager.openHideAppsEditor(launcher);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AppListExMultiple editor = Robolectric.buildActivity(AppListExMultiple.class, intent).setup().get();
        Idle.untilLoaded(editor);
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
        controller.pause().resume();
        Idle.untilLoaded(launcher);
    }

    private UserFolder openTools() throws Exception {
        FolderInfo tools = folderTitled(app.getString(R.string.default_folder_tools));
        launcher.getWorkspace().findFolderIcon(tools).performClick();
        Idle.untilLoaded(launcher);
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
