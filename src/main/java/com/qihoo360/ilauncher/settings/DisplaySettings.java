package com.qihoo360.ilauncher.settings;

import android.os.Bundle;

import com.qihoo360.ilauncher.settings.widget.BrightnessSeekBarPreference;

import unnamed.XmlIds;

/**
 * Brightness screen: the seek bar sets the system brightness and this window's brightness, and
 * follows changes made elsewhere while the screen is shown.
 */
public class DisplaySettings extends MPreferenceActivity {
    private BrightnessSeekBarPreference brightnessPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(XmlIds.display_settings);
        brightnessPreference = (BrightnessSeekBarPreference) findPreference("brightness");
        brightnessPreference.setActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        brightnessPreference.registerObserver();
    }

    @Override
    public void onPause() {
        super.onPause();
        brightnessPreference.unregisterObserver();
    }
}
