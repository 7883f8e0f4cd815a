/*
 * A settings row whose seek bar edits the system screen brightness. onBindView sizes the bar and
 * loads the current setting. Each user move goes through onProgressChanged to setBrightness, which
 * writes the setting and, if setActivity was called, the activity window's brightness.
 * registerObserver and unregisterObserver attach and detach brightnessObserver, which is built
 * with this preference and its handler. The static updateProgress lets outside code refresh the
 * bar from the setting.
 */
package com.qihoo360.ilauncher.settings.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.Preference;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import unnamed.BrightnessPreferenceHandler;
import unnamed.BrightnessPreferenceObserver;
import unnamed.ResourceIds;
import unnamed.SystemCompat;

/**
 * Progress 0..(max - min) maps onto the system SCREEN_BRIGHTNESS values min..max. Each change the
 * user makes is written to the setting and, when an activity is set, to its window so the screen
 * follows at once. The observer keeps the bar in step with changes made elsewhere.
 */
public class BrightnessSeekBarPreference extends SeekBarPreference implements SeekBar.OnSeekBarChangeListener{

    private static final int maxBrightness = SystemCompat.getInstance().getBrightnessOn();
    /**
     * This field is static, so each constructor call overwrites it for all instances.
     */
    private static int minBrightness;

    private SeekBar brightnessSeekBar;
    private int brightness;

    /**
     * 调节设置里面亮度时调节屏幕的亮度，使两者同步
     */
    private Activity activity;

    private Handler handler = new BrightnessPreferenceHandler(this);

    ContentObserver brightnessObserver = new BrightnessPreferenceObserver(this, handler);

    public BrightnessSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // On this one build and manufacturer the minimum is the dim value itself; everywhere else
        // it is 10 higher. For example, with a dim value of 20 on other devices and a maximum of
        // 255, the bar spans 0..225 and a setting of 100 shows as progress 70.
        if (Build.DISPLAY.contains("IML74K.V03.023.1992-user")
                && Build.MANUFACTURER.equals("NVIDIA")) {
            minBrightness = SystemCompat.getInstance().getBrightnessDim(context);
        } else {
            minBrightness = SystemCompat.getInstance().getBrightnessDim(context) + 10;
        }
    }

    /**
     * onBindView must have run first, since this writes to the bar obtained there. A missing
     * setting counts as full brightness, which puts the bar at its end.
     */
    private void updateProgressFromSettings() {
        try {
            brightness = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            brightness = maxBrightness;
        }

        brightnessSeekBar.setProgress(brightness - minBrightness);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void registerObserver() {
        Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        getContext().getContentResolver().registerContentObserver(brightnessUri, false,
                brightnessObserver);
    }

    public void unregisterObserver() {
        getContext().getContentResolver().unregisterContentObserver(brightnessObserver);
    }

    @Override
    public void onDependencyChanged(Preference dependency, boolean disableDependent) {
        // Passes the inverted flag, so this preference is disabled when its dependency would
        // normally enable dependents, and the other way round.
        super.onDependencyChanged(dependency, !disableDependent);

    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Hides the icon view only on that device and release.
        if("mione_plus".equals(Build.DEVICE) && "2.3.5".equals(Build.VERSION.RELEASE)){
            view.findViewById(ResourceIds.icon).setVisibility(View.GONE);
        }

        brightnessSeekBar = getSeekBar();

        brightnessSeekBar.setMax(maxBrightness - minBrightness);

        try {
            brightness = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            brightness = maxBrightness;
        }

        brightnessSeekBar.setProgress(brightness - minBrightness);

        brightnessSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts progress back to an absolute brightness. Only changes made by the user write
        // the setting; programmatic setProgress calls leave it alone.
        if (!fromUser) {
            return;
        }
        brightness = minBrightness + progress;
        setBrightness(brightness);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Takes an absolute brightness despite the parameter name. notifyChange alerts every observer
     * registered on the brightness URI. The window value is scaled to 0..1 by dividing by 255, so
     * 128 gives about 0.502.
     */
    private void setBrightness(int progress) {
        ContentResolver cr = getContext().getContentResolver();
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);

        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, progress);
        cr.notifyChange(uri, null);
        if (activity != null) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            float windowBrightness = progress / 255f;
            attributes.screenBrightness = windowBrightness;
            window.setAttributes(attributes);
        }
    }

    /**
     * A static entry point that runs the private refresh. It touches the bar, so the view must
     * already be bound.
     */
    public static void updateProgress(BrightnessSeekBarPreference preference) {
        preference.updateProgressFromSettings(); 
    }

    public static Handler getHandler(BrightnessSeekBarPreference preference) {
        return preference.handler; 
    }

}
