package com.qihoo360.ilauncher.support.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.LauncherPreferences;
import unnamed.OverviewEffect;
import unnamed.PageEffectRegistry;

/**
 * The settings side of screen transitions: the list opened from the launcher settings saves the
 * pick, and the home screen running under the settings moves its pages with it when it resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTransitionSettingsTest {

    @After
    public void forgetCachedType() {
        LauncherPreferences.resetTransformationType();
    }

    @Test
    public void chosenEffectIsSavedAndShownInTheLauncherSettingsAndTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceApps.firstStart(app);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Idle.untilLoaded(home.get());
        home.pause();
        ActivityController<WorkspaceSettingsActivity> settingsController = Robolectric.buildActivity(
                WorkspaceSettingsActivity.class, new Intent().putExtra("startfromsetting", true)).setup();
        WorkspaceSettingsActivity settings = settingsController.get();
        settings.findPreference("pref_home_screen_key_effects").performClick(settings.getPreferenceScreen());
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(ScreenTransformationSettingsActivity.class.getName(), open.getComponent().getClassName());

        ScreenTransformationSettingsActivity screen = Robolectric
                .buildActivity(ScreenTransformationSettingsActivity.class, open).setup().visible().get();
        assertEquals(app.getString(R.string.pref_screen_transformation_type_title),
                ((TextView) screen.findViewById(R.id.custom_preference_activity_title_textView1)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.list);
        assertEquals(PageEffectRegistry.getEffects().size(), list.getAdapter().getCount());
        int stored = LauncherPreferences.getTransformationType(app);
        int pick = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            OverviewEffect effect = (OverviewEffect) list.getChildAt(i).getTag();
            boolean checked = ((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox)).isChecked();
            assertEquals(effect.columns == stored, checked);
            if (effect.columns == 7) {
                pick = i;
            }
        }
        OverviewEffect chosen = (OverviewEffect) list.getChildAt(pick).getTag();
        list.getChildAt(pick).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(chosen.columns, PreferenceManager.getDefaultSharedPreferences(app)
                .getInt("pref_home_screen_transformation_type", -1));
        assertEquals(chosen.columns, (int) LauncherPreferences.getTransformationType(app));
        settingsController.pause().resume();
        String summary = String.valueOf(settings.findPreference("pref_home_screen_key_effects").getSummary());
        assertTrue(summary, summary.endsWith(app.getString(app.getResources().getIdentifier(chosen.title, "string",
                app.getPackageName()))));
        home.resume();
        assertEquals(7, home.get().getWorkspace().getTransitionStyle());
    }
}
