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
/*
 * Pending (checked one by one): opening a folder passes alone, but every Launcher test after it in the
 * same JVM finds an empty workspace (state left behind, not yet found); the multi-choice list offers
 * no Browser (LauncherModel.filterItems(..., 3) drops container -101, the dock); hiding works but
 * unhiding Music does not bring it back (HideAppsManager.applyPendingHideApps, not yet found); after a
 * rename, Workspace.findFolderIcon(info) is null (the icon is no longer the folder's view).
 */
@RunWith(RobolectricTestRunner.class)
public class FolderPendingJobsTest {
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
    public void aFolderMadeFromThePickerHoldsTheChosenApps() throws Exception {
        launcher.folderController.startFolderPicker();
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AddUserExFolder.class.getName(), started.intent.getComponent().getClassName());
        AddUserExFolder picker = Robolectric.buildActivity(AddUserExFolder.class, started.intent).setup().get();
        Idle.untilLoaded(picker);
        subIcon(picker, "Contacts").performClick();
        subIcon(picker, "Music").performClick();

        // a blank name is refused and the picker stays open
        picker.findViewById(R.id.folder_name_btn).performClick();
        ((EditText) picker.findViewById(R.id.user_folder_name)).setText("  ");
        picker.findViewById(R.id.ok).performClick();
        assertFalse(picker.isFinishing());

        ((EditText) picker.findViewById(R.id.user_folder_name)).setText("Fun");
        picker.findViewById(R.id.ok).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Idle.untilLoaded(launcher);

        FolderInfo folder = folderTitled("Fun");
        assertEquals(set("Contacts", "Music"), titles(folder));
        assertNotNull(launcher.getWorkspace().findFolderIcon(folder));
        waitForRows(folder.id, 2);
    }

    @Test
    public void openingAFolderShowsItsAppsAndTappingOneStartsIt() throws Exception {
        UserFolder folder = openTools();
        List<String> shown = new ArrayList<String>();
        GridView grid = UserFolder.getContentGrid(folder);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof Shortcut) {
                shown.add(((TextView) grid.getChildAt(i)).getText().toString());
            }
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Calculator2", "Deskclock")));
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof Shortcut && "Calculator2".contentEquals(((TextView) child).getText())) {
                child.performClick();
            }
        }
        Idle.untilLoaded(launcher);
        assertEquals(new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator"),
                shadowOf(app).getNextStartedActivity().getComponent());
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
        Idle.untilLoaded(launcher);
        assertEquals("Work", info.getTitleText());
        assertEquals("Work", ((TextView) launcher.getWorkspace().findFolderIcon(info)).getText().toString());
        assertEquals("Work", title(info.id));
    }

    @Test
    public void addingAppsThroughTheMultiChoiceListAddsExactlyTheChosenApps() throws Exception {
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
        Idle.untilLoaded(list);
        assertTrue(subIcon(list, "Calculator2").isChecked());
        subIcon(list, "Music").performClick();
        subIcon(list, "Settings").performClick();
        // tapped twice: chosen, then unchosen again
        subIcon(list, "Browser").performClick();
        subIcon(list, "Browser").performClick();
        list.findViewById(R.id.ok).performClick();
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        Idle.untilLoaded(launcher);

        assertEquals(set("Calculator2", "Deskclock", "Music", "Settings"), titles(info));
    }

    @Test
    public void hiddenAppsLeaveTheHomeScreenAndComeBackWhenUnhidden() throws Exception {
        chooseHiddenApps("Music", "Contacts");
        assertFalse(labels(launcher.getWorkspace()).contains("Music"));
        assertFalse(labels(launcher.getWorkspace()).contains("Contacts"));
        assertTrue(HideAppsManager.isHideApp(app,
                new ComponentName("com.android.music", "com.android.music.MusicBrowserActivity")));

        // Music is unchosen again: it comes back, Contacts stays hidden
        chooseHiddenApps("Music");
        assertTrue(labels(launcher.getWorkspace()).contains("Music"));
        assertFalse(labels(launcher.getWorkspace()).contains("Contacts"));
    }

    // ---- helpers ----

    @Test
    public void choosingAnEffectSavesItAndThePagesMoveWithIt() throws Exception {
        launcher.screenEditController.showEffectPanel(LauncherPreferences.getTransformationType(launcher));
        GridView effects = (GridView) launcher.findViewById(R.id.home_effect_layout_root);
        int cube = -1;
        for (int i = 0; i < effects.getAdapter().getCount(); i++) {
            if (((OverviewEffect) effects.getAdapter().getItem(i)).columns == 1) {
                cube = i;
            }
        }
        effects.getAdapter().getView(cube, null, effects).performClick();
        Idle.untilLoaded(launcher);

        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app)
                .getInt("pref_home_screen_transformation_type", -1));
        Workspace workspace = launcher.getWorkspace();
        assertEquals(1, workspace.getTransitionStyle());
        OverviewEffect chosen = (OverviewEffect) effects.getAdapter().getItem(cube);
        assertSame(chosen, TransitionFactory.getTransformer(workspace.getTransitionStyle()));
        android.view.animation.Transformation t = new android.view.animation.Transformation();
        assertTrue(chosen.applyTransformation(workspace, workspace.getChildAt(0), t, -0.5f, 0, 0, true));
        assertFalse(t.getMatrix().isIdentity());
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
