package com.qihoo360.ilauncher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.provider.Settings;

import com.qihoo360.ilauncher.settings.bluetooth.BluetoothSettings;
import com.qihoo360.ilauncher.settings.bluetooth.BluetoothSettingsTest;
import com.qihoo360.ilauncher.settings.wifi.WifiSettings;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsActivityTest {

    /**
     * Taps a settings entry, on a device that has its feature, and starts the activity that the
     * sent intent names, as the system does: an alias starts its target.
     */
    public static ActivityController<? extends Activity> openEntry(int entry, String feature) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(feature, true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        settings.findViewById(entry).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        ActivityInfo info = app.getPackageManager().getActivityInfo(started.getComponent(), 0);
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), started).setup();
    }

    private static ScanResult network(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        return result;
    }

    @Test
    public void wifiEntryOpensTheScreenThatSwitchesWifiAndListsItsNetworks() throws Exception {
        WifiSettings screen = (WifiSettings) openEntry(ResourceIds.settings_wifi, PackageManager.FEATURE_WIFI).get();
        WifiManager wifi = (WifiManager) screen.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        CheckBoxPreference enabler = (CheckBoxPreference) screen.findPreference("enable_wifi");
        PreferenceCategory networks = (PreferenceCategory) screen.findPreference("access_points");
        assertTrue(enabler.isChecked());
        assertEquals(0, networks.getPreferenceCount());

        // The device reports a scan.
        shadowOf(wifi).setScanResults(Arrays.asList(network("Home"), network("Cafe")));
        screen.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(2, networks.getPreferenceCount());
        assertEquals("Home", networks.getPreference(0).getTitle());
        assertEquals("Cafe", networks.getPreference(1).getTitle());

        SoundPreferenceActivityTest.tap(screen, enabler);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(enabler.isChecked());
        assertEquals(0, networks.getPreferenceCount());

        SoundPreferenceActivityTest.tap(screen, enabler);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(2, networks.getPreferenceCount());
    }

    /**
     * On a device that grants at install what the manifest asks, with Bluetooth on and the
     * system's own profile proxies, the Bluetooth entry opens its screen.
     */
    @Test
    public void bluetoothEntryOpensWithThePermissionsTheManifestAsks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        BluetoothAdapter.getDefaultAdapter().enable();
        try {
            assertTrue(openEntry(ResourceIds.settings_bluetooth, PackageManager.FEATURE_BLUETOOTH).get()
                    instanceof BluetoothSettings);
        } finally {
            new BluetoothSettingsTest().forgetTheBluetoothManagers();
        }
    }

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
