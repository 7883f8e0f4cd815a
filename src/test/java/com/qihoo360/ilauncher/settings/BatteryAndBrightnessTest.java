package com.qihoo360.ilauncher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.settings.widget.BatteryView;
import com.qihoo360.ilauncher.settings.widget.BrightnessSeekBarPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatteryAndBrightnessTest {

    @Test
    public void batteryScreenShowsStateAndTips() {
        BatteryStateSettings activity = Robolectric.buildActivity(BatteryStateSettings.class).setup().get();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 150);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 200);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        activity.sendBroadcast(battery);
        ShadowLooper.idleMainLooper();

        BatteryView view = (BatteryView) activity.findViewById(ResourceIds.battery_history_chart);
        assertEquals(75, (int) ReflectionHelpers.<Integer>getField(view, "level"));
        assertTrue(ReflectionHelpers.<Boolean>getField(view, "charging"));
        assertEquals(activity.getString(R.string.battery_charging),
                ReflectionHelpers.<String>getField(view, "label"));

        ViewPager tips = (ViewPager) activity.findViewById(R.id.battery_tips_pager);
        assertEquals(3, tips.getAdapter().getCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < tips.getChildCount(); i++) {
            shown.append(((TextView) tips.getChildAt(i).findViewById(ResourceIds.battery_tips_textView1))
                    .getText()).append('|');
        }
        assertTrue(shown.toString(), shown.toString().contains("Lower the screen brightness|"));
    }

    @Test
    public void brightnessSeekBarSetsScreenBrightness() throws Exception {
        DisplaySettings activity = Robolectric.buildActivity(DisplaySettings.class).setup().get();
        BrightnessSeekBarPreference pref = (BrightnessSeekBarPreference) activity.findPreference("brightness");
        ListView list = activity.getListView();
        pref.getView(null, list);
        SeekBar seekBar = pref.getSeekBar();
        seekBar.setProgress(0);
        SoundPreferenceActivityTest.slide(seekBar, seekBar.getMax());
        int stored = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        assertEquals(255, stored);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void anOutsideBrightnessBelowTheBarIsNotOverwritten() throws Exception {
        DisplaySettings activity = Robolectric.buildActivity(DisplaySettings.class).setup().get();
        BrightnessSeekBarPreference pref = (BrightnessSeekBarPreference) activity.findPreference("brightness");
        pref.getView(null, activity.getListView());
        pref.getSeekBar().setProgress(pref.getSeekBar().getMax());
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 1);
        BrightnessSeekBarPreference.updateProgress(pref); // what the brightness observer does
        assertEquals(1, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }
}
