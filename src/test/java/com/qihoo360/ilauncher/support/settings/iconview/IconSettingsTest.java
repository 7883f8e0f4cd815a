package com.qihoo360.ilauncher.support.settings.iconview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.DrawUtils;
import unnamed.IconRenderer;

/** Icon settings, opened from the launcher settings, applied to the home screen's icons. */
@RunWith(RobolectricTestRunner.class)
public class IconSettingsTest {

    @After
    public void backToDefaults() {
        // The renderer keeps the chosen sizes in statics: later tests start from the defaults.
        IconRenderer.setIconSizeType(RuntimeEnvironment.getApplication(), "1");
        IconRenderer.setTextSize(RuntimeEnvironment.getApplication(), -1);
    }

    @Test
    public void chosenIconSizeAndTextSizeReachTheHomeScreenIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceApps.firstStart(app);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        Idle.untilLoaded(launcher);
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        Shortcut before = shortcut(launcher, "Calendar");
        android.graphics.drawable.Drawable iconBefore = before.getCompoundDrawables()[1];
        float textBefore = before.getTextSize();

        WorkspaceSettingsActivity settings = Robolectric.buildActivity(WorkspaceSettingsActivity.class,
                new Intent().putExtra("startfromsetting", true)).setup().get();
        settings.findPreference("pref_icon_size_type").performClick(settings.getPreferenceScreen());
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(IconViewSettingsActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<IconViewSettingsActivity> screen =
                Robolectric.buildActivity(IconViewSettingsActivity.class, open).setup();
        IconViewSettingsActivity icons = screen.get();
        assertEquals(3, ((ViewGroup) icons.findViewById(R.id.icon_container)).getChildCount());
        Preference size = icons.findPreference("pref_key_icon_size");
        Preference text = icons.findPreference("pref_key_text_size");
        assertEquals(app.getString(R.string.settings_icon_size_type_default), size.getSummary());
        assertEquals(app.getString(R.string.settings_iconview_text_size_summary_small), text.getSummary());

        // Icon size: small.
        size.performClick(icons.getPreferenceScreen());
        Activity sizeDialog = answer(icons, 5, IconViewSettingsIconSizeActivity.class, R.id.icon_size_small);
        assertEquals(Activity.RESULT_OK, shadowOf(sizeDialog).getResultCode());
        assertEquals(app.getString(R.string.settings_icon_size_type_small), size.getSummary());

        // Text size: a cancelled dialog changes nothing, then big.
        text.performClick(icons.getPreferenceScreen());
        answer(icons, 6, IconViewSettingsIconTextSizeActivity.class, R.id.button_negative);
        assertEquals(app.getString(R.string.settings_iconview_text_size_summary_small), text.getSummary());
        text.performClick(icons.getPreferenceScreen());
        answer(icons, 6, IconViewSettingsIconTextSizeActivity.class, R.id.icon_text_size_big);
        assertEquals(app.getString(R.string.settings_iconview_text_size_summary_big), text.getSummary());

        // Closing the screen brings the launcher forward, which makes its icons again.
        icons.findViewById(R.id.custom_preference_activity_title_imageView1).performClick();
        screen.pause().stop().destroy();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), back.getComponent().getClassName());
        home.pause().newIntent(back).resume();
        Idle.untilLoaded(launcher);

        Shortcut after = shortcut(launcher, "Calendar");
        // Without a theme icon background small and default draw at the same size: the icon is
        // made again at the small mode's size.
        assertEquals(0, IconRenderer.getIconSizeMode(app));
        assertTrue(after.getCompoundDrawables()[1] != iconBefore);
        assertEquals(IconRenderer.getBaseIconSize(app) + 2, after.getCompoundDrawables()[1].getIntrinsicWidth());
        assertEquals(DrawUtils.dpToPx(app, 16.0F), after.getTextSize(), 0.01f);
        assertTrue(after.getTextSize() != textBefore);
    }

    /** Builds the dialog the screen started for result, taps one of its views, hands back its answer. */
    private static Activity answer(Activity screen, int requestCode, Class<? extends Activity> type, int tap) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(type, started.intent).setup().get();
        dialog.findViewById(tap).performClick();
        assertTrue(dialog.isFinishing());
        shadowOf(screen).receiveResult(started.intent, shadowOf(dialog).getResultCode(),
                shadowOf(dialog).getResultIntent());
        return dialog;
    }

    private static Shortcut shortcut(Launcher launcher, String label) {
        java.util.List<View> all = new java.util.ArrayList<View>();
        collect(launcher.getWindow().getDecorView(), all);
        for (View v : all) {
            if (label.contentEquals(((TextView) v).getText())) {
                return (Shortcut) v;
            }
        }
        throw new AssertionError("no shortcut " + label);
    }

    private static void collect(View v, java.util.List<View> out) {
        if (v instanceof Shortcut) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
