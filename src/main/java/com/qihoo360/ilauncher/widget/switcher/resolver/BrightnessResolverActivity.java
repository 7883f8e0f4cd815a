package com.qihoo360.ilauncher.widget.switcher.resolver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import java.util.Timer;

import unnamed.BrightnessFinishTask;

/**
 * Applies the brightness mode and level the switcher chose (extras "mode" and "value") to the
 * system settings and to this window, tells the switcher, and closes itself shortly after.
 */
public class BrightnessResolverActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int mode = intent.getIntExtra("mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        int value = intent.getIntExtra("value", 0);
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : value / 255.0f;
        getWindow().setAttributes(params);

        sendBroadcast(new Intent("net.renrira.brightness"));
        new Timer().schedule(new BrightnessFinishTask(this), 500L);
    }
}
