package com.qihoo360.ilauncher.features.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemData;
import unnamed.MemoryUtils;

/**
 * The task manager's white list editor as the home settings open it: the choice is saved, and
 * the widget's cleaning spares the chosen apps.
 */
@RunWith(RobolectricTestRunner.class)
public class WhiteListEditorTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        DeviceApps.firstStart(app);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Idle.untilLoaded(launcher);
    }

    /** Opens the editor from the home settings' white list entry. */
    private WhiteListExcludeAppsActivity openEditor() {
        WorkspaceSettingsActivity settings = Robolectric.buildActivity(WorkspaceSettingsActivity.class,
                new Intent().putExtra("startfromsetting", true)).setup().get();
        Preference entry = settings.findPreference("pref_key_package_name");
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(WhiteListExcludeAppsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WhiteListExcludeAppsActivity.class, started).setup().get();
    }

    private static String packageOf(View row) {
        return ((ItemData) row.getTag()).getIntentAccessor().getIntent().getComponent().getPackageName();
    }

    /** Taps the rows of every listed app but the last; returns the packages tapped and the last one. */
    private static List<String> tapAllButLast(WhiteListExcludeAppsActivity editor) {
        ListView list = (ListView) editor.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        List<String> packages = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            packages.add(packageOf(row));
            if (i < adapter.getCount() - 1) {
                row.performClick();
            }
        }
        return packages;
    }

    private String killed() {
        return shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    @Test
    public void theChosenAppsAreSavedAndTheCleaningSparesThem() {
        WhiteListExcludeAppsActivity editor = openEditor();
        List<String> packages = tapAllButLast(editor);
        assertTrue(packages.size() >= 3);
        editor.findViewById(R.id.positive_button).performClick();
        assertTrue(editor.isFinishing());

        String saved = PreferenceManager.getDefaultSharedPreferences(app)
                .getString("task_manager_white_list_preference", "");
        String last = packages.get(packages.size() - 1);
        for (String p : packages.subList(0, packages.size() - 1)) {
            assertTrue(saved, saved.contains(p + ","));
        }
        assertTrue(!saved.contains(last));

        MemoryUtils.startCleaning(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(last, killed());
    }

    @Test
    public void theCleaningSparesSystemApps() {
        PackageInfo system = new PackageInfo();
        system.packageName = "zz.system.service";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        system.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | ApplicationInfo.FLAG_SYSTEM;
        system.applicationInfo.uid = android.os.Process.SYSTEM_UID;
        shadowOf(app.getPackageManager()).installPackage(system);

        MemoryUtils.startCleaning(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(system.packageName, killed());
    }

    @Test
    public void cancelLeavesTheWhiteListAsItWas() {
        WhiteListExcludeAppsActivity editor = openEditor();
        tapAllButLast(editor);
        editor.findViewById(R.id.negative_button).performClick();

        assertTrue(editor.isFinishing());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("task_manager_white_list_preference", ""));
    }
}
