package com.qihoo360.ilauncher.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataUsageSettingsTest {

    @Test
    public void mobileDataCheckboxSwitchesMobileData() {
        DataUsageSettings activity = Robolectric.buildActivity(DataUsageSettings.class).setup().get();
        CheckBoxPreference mobileData = (CheckBoxPreference) activity.findPreference("mobile_data");
        assertTrue(mobileData.isEnabled());
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDataEnabled(false);

        mobileData.getOnPreferenceChangeListener().onPreferenceChange(mobileData, Boolean.TRUE);
        assertTrue(mobileData.isChecked());
        assertTrue(telephony.isDataEnabled());

        mobileData.getOnPreferenceChangeListener().onPreferenceChange(mobileData, Boolean.FALSE);
        assertFalse(mobileData.isChecked());
        assertFalse(telephony.isDataEnabled());
    }
}
