package com.qihoo360.ilauncher.settings;

import android.os.Bundle;
import android.preference.CheckBoxPreference;

import com.qihoo360.ilauncher.R;

import unnamed.MobileDataPreferenceController;

/**
 * Mobile network screen: one checkbox bound to the mobile data switch while the screen is shown.
 */
public class DataUsageSettings extends MPreferenceActivity {
    private MobileDataPreferenceController mobileDataController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.data_usage_settings);
        mobileDataController = new MobileDataPreferenceController(this,
                (CheckBoxPreference) findPreference("mobile_data"));
    }

    @Override
    public void onResume() {
        super.onResume();
        mobileDataController.attach();
    }

    @Override
    public void onPause() {
        super.onPause();
        mobileDataController.detach();
    }
}
