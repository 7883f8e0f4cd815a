package com.qihoo360.ilauncher.support.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.provider.Settings;
import android.widget.TextView;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DefaultLauncherTest {

    private static IntentFilter home() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    @Test
    public void theScreensShowWhetherThisLauncherIsTheDefault() {
        WorkspaceSettingsActivity settings = Robolectric.buildActivity(WorkspaceSettingsActivity.class).setup().get();
        PackageManager pm = settings.getPackageManager();
        ComponentName ours = new ComponentName(settings, Launcher.class);
        ComponentName other = new ComponentName("com.other.home", "com.other.home.Home");
        shadowOf(pm).addActivityIfNotPresent(other);
        shadowOf(pm).addIntentFilterForActivity(other, home());

        // No default home: the entry says so and opens the screen that lets the user pick this one.
        assertEquals(settings.getString(R.string.set_default_launcher_notsetted_summary),
                settings.findPreference("pref_key_quick_default_launcher").getSummary().toString());
        settings.findPreference("pref_key_quick_default_launcher").performClick(settings.getPreferenceScreen());
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("extra_setting_default", false));
        DefaultLauncherSettingsActivity screen = Robolectric
                .buildActivity(DefaultLauncherSettingsActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.settings_default_launcher_tip_4_1),
                ((TextView) screen.findViewById(R.id.tip_text)).getText().toString());
        assertTrue(screen.findViewById(R.id.tip_text).getGlobalVisibleRect(new Rect()));
        assertTrue(screen.findViewById(R.id.positive_button).getGlobalVisibleRect(new Rect()));
        screen.findViewById(R.id.positive_button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertTrue(chooser.intent.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(3, chooser.requestCode);

        // Another home is the default: the screen leads to its details page to clear it.
        pm.addPreferredActivity(home(), IntentFilter.MATCH_CATEGORY_EMPTY, new ComponentName[] {ours, other}, other);
        screen = Robolectric.buildActivity(DefaultLauncherSettingsActivity.class, intent).setup().get();
        assertFalse(DefaultLauncherSettingsActivity.isDefaultLauncher(screen));
        screen.findViewById(R.id.positive_button).performClick();
        Intent details = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("com.other.home", details.getData().getSchemeSpecificPart());

        // This launcher is the default: the settings entry says so on resume.
        pm.clearPackagePreferredActivities("com.other.home");
        pm.addPreferredActivity(home(), IntentFilter.MATCH_CATEGORY_EMPTY, new ComponentName[] {ours, other}, ours);
        assertTrue(DefaultLauncherSettingsActivity.isDefaultLauncher(settings));
        settings = Robolectric.buildActivity(WorkspaceSettingsActivity.class).setup().get();
        assertEquals(settings.getString(R.string.set_default_launcher_setted_summary),
                settings.findPreference("pref_key_quick_default_launcher").getSummary().toString());
    }
}
