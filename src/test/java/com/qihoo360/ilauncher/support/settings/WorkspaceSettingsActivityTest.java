package com.qihoo360.ilauncher.support.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.DisplayUtils;
import unnamed.LauncherPreferences;

@RunWith(RobolectricTestRunner.class)
public class WorkspaceSettingsActivityTest {

    @Test
    public void togglesAreSavedAndTheLauncherReadsThemBack() throws Exception {
        DeviceApps.firstStart(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Idle.untilLoaded(launcher);
        assertTrue(launcher.getWorkspace().isCircularScrollEnabled());

        // As SettingsActivity starts it.
        Intent intent = new Intent().setClassName(launcher,
                "com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity")
                .putExtra("startfromsetting", true);
        WorkspaceSettingsActivity settings = Robolectric
                .buildActivity(WorkspaceSettingsActivity.class, intent).setup().get();
        CheckBoxPreference loop = (CheckBoxPreference) settings.findPreference("pref_key_loop_home_screen");
        CheckBoxPreference dragFree = (CheckBoxPreference) settings.findPreference("pref_drag_icon_free_title_type");
        assertTrue(loop.isChecked());
        assertFalse(dragFree.isChecked());

        loop.performClick(settings.getPreferenceScreen());
        dragFree.performClick(settings.getPreferenceScreen());

        assertFalse(PreferenceManager.getDefaultSharedPreferences(launcher)
                .getBoolean("pref_key_loop_home_screen", true));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher)
                .getBoolean("pref_drag_icon_free_title_type", false));
        assertFalse(launcher.getWorkspace().isCircularScrollEnabled());
        assertTrue(LauncherPreferences.isDragIconFreeTitleType(launcher));
    }

    @Test
    public void hideStatusBarMakesTheHomeScreenFullScreenWhenItComesBack() throws Exception {
        DeviceApps.firstStart(RuntimeEnvironment.getApplication());
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Idle.untilLoaded(home.get());
        assertFalse(DisplayUtils.isFullScreen(home.get()));

        home.pause();
        WorkspaceSettingsActivity settings = Robolectric.buildActivity(WorkspaceSettingsActivity.class,
                new Intent().putExtra("startfromsetting", true)).setup().get();
        CheckBoxPreference hide = (CheckBoxPreference) settings.findPreference("pref_hide_status_bar");
        hide.performClick(settings.getPreferenceScreen());
        home.resume();
        assertTrue(DisplayUtils.isFullScreen(home.get()));

        // Unchecked again, the status bar shows (and the setting is off for later tests).
        home.pause();
        hide.performClick(settings.getPreferenceScreen());
        home.resume();
        assertFalse(DisplayUtils.isFullScreen(home.get()));
    }
}
