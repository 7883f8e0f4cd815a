package com.qihoo360.ilauncher.widget.switcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.qihoo360.ilauncher.widget.switcher.resolver.BrightnessResolverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The brightness switcher's step: the activity it starts with the chosen mode and level writes
 * them to the system settings and this window, tells the switcher, and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrightnessResolverActivityTest {

    @Test
    public void appliesChosenLevelAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 30);
        // as BrightnessUtils.startBrightnessResolver builds it
        Intent intent = new Intent(app, BrightnessResolverActivity.class)
                .putExtra("mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL).putExtra("value", 153);

        ActivityController<BrightnessResolverActivity> controller =
                Robolectric.buildActivity(BrightnessResolverActivity.class, intent).setup();
        BrightnessResolverActivity activity = controller.get();

        assertEquals(153, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(0.6f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals("net.renrira.brightness", sent.get(sent.size() - 1).getAction());

        long deadline = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
    }
}
