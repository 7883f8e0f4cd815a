package com.qihoo360.ilauncher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsActivityTest {

    @Test
    public void eachEntryOpensItsPage() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(ResourceIds.settings_launcher_settings).performClick();
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        assertEquals("com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity",
                forResult.intent.getComponent().getClassName());
        assertEquals(1, forResult.requestCode);
        assertTrue(forResult.intent.getBooleanExtra("startfromsetting", false));

        activity.findViewById(ResourceIds.settings_battery).performClick();
        assertEquals(BatteryStateSettings.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(ResourceIds.settings_mobile_network).performClick();
        assertEquals(DataUsageSettings.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(ResourceIds.settings_more).performClick();
        Intent more = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, more.getAction());
        assertTrue((more.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        activity.findViewById(ResourceIds.settings_app).performClick();
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS,
                shadow.getNextStartedActivity().getAction());
    }
}
