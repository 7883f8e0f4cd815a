package com.qihoo360.ilauncher.widget.switcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.switcher.resolver.BrightnessResolverActivity;
import com.qihoo360.ilauncher.widget.switcher.resolver.light.WhiteScreenForFlashlightActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.FlashlightSwitcher;
import unnamed.SwitcherResolver;

/**
 * Each switcher cell as the switcher widget builds it (SwitcherResolver.create, the inner view,
 * setResolver/setView, register): a tap changes the setting through the device's shadows and the
 * cell shows the new state; a long press opens the matching settings page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitcherTest {

    private Activity activity;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The flashlight switcher keeps its device and whether one opened in statics. */
    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(FlashlightSwitcher.class, "available", null);
        ReflectionHelpers.setStaticField(FlashlightSwitcher.class, "flashlight", null);
    }

    private AbstractSwitcherView$WidgetSwitcherInnerView cell(int typeRes) {
        AbstractSwitcherView$WidgetSwitcherInnerView view = new AbstractSwitcherView$WidgetSwitcherInnerView(activity);
        SwitcherResolver resolver = SwitcherResolver.create(activity, activity.getResources().getInteger(typeRes));
        view.setResolver(resolver);
        resolver.setView(view);
        resolver.register();
        view.refreshIcon();
        return view;
    }

    private static void tap(AbstractSwitcherView view) {
        view.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int shownIcon(AbstractSwitcherView view) {
        return shadowOf(view.iconView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void wifiTurnsOnAndShowsIt() {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        AbstractSwitcherView view = cell(R.integer.switcher_type_wifi);
        assertEquals(R.drawable.switcher_wifi_state_off, shownIcon(view));

        tap(view);

        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.switcher_wifi_state_on, shownIcon(view));
        assertEquals("Turning on Wi-Fi", ShadowToast.getTextOfLatestToast());

        // the system's own broadcast settles the state
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.getResolver().isBusy());
        assertEquals(1, view.getResolver().getStateValue(activity));
    }

    @Test
    public void aTapWhileBusyWaitsForTheSystemAndIsReplayedOnce() {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        AbstractSwitcherView view = cell(R.integer.switcher_type_wifi);
        tap(view);
        tap(view); // still turning on: only remembered

        assertTrue(wifi.isWifiEnabled());
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(wifi.isWifiEnabled());
        assertTrue(view.getResolver().isBusy());
    }

    @Test
    public void bluetoothTurnsOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();
        AbstractSwitcherView view = cell(R.integer.switcher_type_bluetooth);
        tap(view);
        assertTrue(adapter.isEnabled());
        assertEquals(R.drawable.switcher_bluetooth_state_on, shownIcon(view));
    }

    @Test
    public void ringerGoesSilentAndBack() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        AbstractSwitcherView view = cell(R.integer.switcher_type_ringer);
        assertEquals(R.drawable.switcher_sound_state_on, shownIcon(view));

        tap(view);
        assertTrue(audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
        activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_RINGER_MODE, audio.getRingerMode()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switcher_sound_state_off, shownIcon(view));

        tap(view);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void vibrateTurnsOn() {
        AbstractSwitcherView view = cell(R.integer.switcher_type_vibrate);
        int before = view.getResolver().getState(activity);
        tap(view);
        assertEquals(1 - before, view.getResolver().getState(activity));
    }

    @Test
    public void autoRotateAndAirplaneModeWriteTheirSettings() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        AbstractSwitcherView rotate = cell(R.integer.switcher_type_autorotate);
        tap(rotate);
        assertEquals(1, Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        assertEquals(R.drawable.switcher_auto_rotate_state_on, shownIcon(rotate));

        Settings.System.putInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
        AbstractSwitcherView airplane = cell(R.integer.switcher_type_air_mode);
        tap(airplane);
        assertEquals(1, Settings.System.getInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0));
        assertEquals(R.drawable.switcher_air_mode_state_on, shownIcon(airplane));
    }

    @Test
    public void mobileDataTurnsOff() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        // the connectivity service reads the default data subscription's manager
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
        telephony.setDataEnabled(true);
        AbstractSwitcherView view = cell(R.integer.switcher_type_apn);
        assertEquals(R.drawable.switcher_apn_state_on, shownIcon(view));
        tap(view);
        assertFalse(telephony.isDataEnabled());
        assertEquals(R.drawable.switcher_apn_state_off, shownIcon(view));
    }

    @Test
    public void mobileDataWithoutSimOnlySaysSo() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        telephony.setDataEnabled(true);
        AbstractSwitcherView view = cell(R.integer.switcher_type_apn);
        tap(view);
        assertTrue(telephony.isDataEnabled());
        assertEquals(activity.getString(R.string.sim_card_absent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenTimeoutStepsToTheNextOption() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        AbstractSwitcherView view = cell(R.integer.switcher_type_screen_timeout);
        tap(view);
        int after = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
        assertTrue(after != 15000);
        assertEquals(view.getResolver().getIcon(activity), shownIcon(view));
    }

    @Test
    public void brightnessStartsItsActivityWithTheNextLevel() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        AbstractSwitcherView view = cell(R.integer.switcher_type_brightness);
        tap(view);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrightnessResolverActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getIntExtra("value", -1) > 0);
    }

    @Test
    public void gpsOpensTheLocationSettings() {
        AbstractSwitcherView view = cell(R.integer.switcher_type_gps);
        tap(view);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.getAction());
    }

    @Test
    public void flashlightLightsTheCameraFlash() {
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        AbstractSwitcherView view = cell(R.integer.switcher_type_flashlight);
        tap(view);
        assertEquals(1, view.getResolver().getState(activity));
        assertEquals(R.drawable.switcher_flashlight_state_on, shownIcon(view));
        tap(view);
        assertEquals(0, view.getResolver().getState(activity));
    }

    @Test
    public void flashlightWithoutAFlashShowsTheWhiteScreen() {
        AbstractSwitcherView view = cell(R.integer.switcher_type_flashlight);
        tap(view);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WhiteScreenForFlashlightActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, view.getResolver().getState(activity));
    }

    @Test
    public void screenLockInstallsItsHelperThenAsksForTheAdmin() throws Exception {
        AbstractSwitcherView view = cell(R.integer.switcher_type_screen_lock);
        tap(view);
        Intent install = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("application/vnd.android.package-archive", install.getType());

        PackageInfo helper = new PackageInfo();
        helper.packageName = "com.qihoo360.launcher.deviceadmin";
        helper.versionCode = 3;
        shadowOf(activity.getPackageManager()).installPackage(helper);
        tap(view);
        Intent admin = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());

        // admin granted: the next tap locks through the helper
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin((ComponentName) admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        tap(view);
        assertEquals("com.qihoo360.com.lockscreen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    }

    @Test
    public void longPressOpensTheSettingsPage() {
        AbstractSwitcherView view = cell(R.integer.switcher_type_wifi);
        assertTrue(view.getResolver().canShowDetail(activity));
        assertTrue(view.getResolver().launchDetail(activity));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings"), started.getComponent());

        AbstractSwitcherView flashlight = cell(R.integer.switcher_type_flashlight);
        assertFalse(flashlight.getResolver().canShowDetail(activity));
    }
}
