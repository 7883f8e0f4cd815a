package com.qihoo360.ilauncher.settings.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidHost;
import android.bluetooth.BluetoothPan;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.settings.SettingsActivityTest;
import com.qihoo360.ilauncher.settings.SoundPreferenceActivityTest;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BluetoothManager;
import unnamed.LocalBluetoothManager;
import unnamed.ResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothSettingsTest {

    /** Each test starts as a new process does, on a device with the A2DP, HID and PAN profiles. */
    @Before
    public void startAsANewProcess() throws Exception {
        forgetTheBluetoothManagers();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_HOST, Shadow.newInstanceOf(BluetoothHidHost.class));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.PAN, Shadow.newInstanceOf(BluetoothPan.class));
    }

    /** No Bluetooth manager is left behind for later tests. */
    @After
    public void forgetTheBluetoothManagers() throws Exception {
        for (Class<?> holder : new Class<?>[] { BluetoothManager.class, LocalBluetoothManager.class }) {
            java.lang.reflect.Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<BluetoothSettings> openBluetoothSettings() throws Exception {
        return (ActivityController<BluetoothSettings>) SettingsActivityTest.openEntry(
                ResourceIds.settings_bluetooth, PackageManager.FEATURE_BLUETOOTH);
    }

    /** A broadcast of the device's Bluetooth stack. */
    private static void deviceSends(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private static Intent about(BluetoothDevice device, String action) {
        return new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
    }

    private static Intent pairingRequest(BluetoothDevice device, int passkey) {
        Intent intent = new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        intent.putExtra(BluetoothDevice.EXTRA_PAIRING_KEY, passkey);
        return intent;
    }

    @Test
    public void pairingScreenConfirmsTheRequest() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName("Headset");
        BluetoothPairingActivity activity = Robolectric.buildActivity(BluetoothPairingActivity.class,
                pairingRequest(device, 1234)).setup().get();

        assertEquals("Headset", ((TextView) activity.findViewById(ResourceIds.txt_device_name)).getText().toString());
        assertEquals("001234", ((TextView) activity.findViewById(ResourceIds.txt_passkey)).getText().toString());

        activity.findViewById(ResourceIds.btn_pairing).performClick();
        assertEquals(Boolean.TRUE, shadowDevice.getPairingConfirmation());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingThePairingScreenDeclinesThePairing() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        ActivityController<BluetoothPairingActivity> controller = Robolectric.buildActivity(
                BluetoothPairingActivity.class, pairingRequest(device, 42)).setup();
        controller.pause().stop();
        assertEquals(Boolean.FALSE, shadowOf(device).getPairingConfirmation());
    }

    @Test
    public void bluetoothEntryOpensTheScreenWhoseSwitchTurnsBluetoothOnAndOff() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();
        BluetoothSettings screen = openBluetoothSettings().get();
        CheckBoxPreference enabler = (CheckBoxPreference) screen.findPreference("bt_checkbox");
        assertFalse(enabler.isChecked());

        SoundPreferenceActivityTest.tap(screen, enabler);
        assertTrue(adapter.isEnabled());
        assertTrue(enabler.isChecked());
        // Once on, a scan starts; the device reports it and the found devices show it.
        assertTrue(adapter.isDiscovering());
        deviceSends(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        assertEquals(View.VISIBLE, screen.findViewById(ResourceIds.scanning_progress).getVisibility());

        SoundPreferenceActivityTest.tap(screen, enabler);
        assertFalse(adapter.isEnabled());
        assertFalse(enabler.isChecked());
    }

    @Test
    public void pairedAndFoundDevicesAreListedAndATapPairsThroughThePairingScreen() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice phone = adapter.getRemoteDevice("00:11:22:33:44:01");
        shadowOf(phone).setName("Phone");
        shadowOf(phone).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(phone));
        BluetoothSettings screen = openBluetoothSettings().get();
        PreferenceCategory paired = (PreferenceCategory) screen.findPreference("bt_paired_devices");
        PreferenceCategory found = (PreferenceCategory) screen.findPreference("bt_found_devices");
        assertEquals("Phone", paired.getPreference(0).getTitle());
        assertEquals(screen.getString(R.string.bluetooth_paired), paired.getPreference(0).getSummary());

        // The scan finds a headset and, with a weaker signal, a speaker.
        BluetoothDevice headset = adapter.getRemoteDevice("00:11:22:33:44:02");
        deviceSends(about(headset, BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_NAME, "Headset")
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -40));
        deviceSends(about(adapter.getRemoteDevice("00:11:22:33:44:03"), BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_NAME, "Speaker").putExtra(BluetoothDevice.EXTRA_RSSI, (short) -70));
        assertEquals(2, found.getPreferenceCount());
        Preference headsetRow = found.getPreference(0);
        assertEquals("Headset", headsetRow.getTitle());
        assertEquals("Speaker", found.getPreference(1).getTitle());

        // A tap pairs it; the device asks for the passkey to be confirmed on the pairing screen.
        shadowOf(headset).setCreatedBond(true);
        SoundPreferenceActivityTest.tap(screen, headsetRow);
        assertEquals(BluetoothDevice.BOND_BONDED, headset.getBondState());
        deviceSends(pairingRequest(headset, 1234));
        Intent pairing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BluetoothPairingActivity.class.getName(), pairing.getComponent().getClassName());
        Robolectric.buildActivity(BluetoothPairingActivity.class, pairing).setup().get()
                .findViewById(ResourceIds.btn_pairing).performClick();
        assertEquals(Boolean.TRUE, shadowOf(headset).getPairingConfirmation());

        // Paired, it moves to the paired devices.
        deviceSends(about(headset, BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        assertEquals(2, paired.getPreferenceCount());
        assertEquals(1, found.getPreferenceCount());

        // Bluetooth off: the devices out of reach go, the paired ones stay.
        adapter.disable();
        deviceSends(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertEquals(2, paired.getPreferenceCount());
        assertEquals(0, found.getPreferenceCount());
    }

    @Test
    public void aFailedPairingShowsWhyOverTheScreen() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothSettings screen = openBluetoothSettings().get();
        BluetoothDevice headset = adapter.getRemoteDevice("00:11:22:33:44:02");
        shadowOf(headset).setName("Headset");
        deviceSends(about(headset, BluetoothDevice.ACTION_FOUND));

        // The headset refused the passkey (reason 1).
        deviceSends(about(headset, BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
                .putExtra("android.bluetooth.device.extra.REASON", 1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.bluetooth_pairing_pin_error_message, "Headset"),
                shadowOf(dialog).getMessage().toString());
        assertEquals(1, ((PreferenceCategory) screen.findPreference("bt_found_devices")).getPreferenceCount());
    }

    @Test
    public void renameButtonOpensTheRenameScreenWhoseNameTheScreenShowsOnReturn() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        adapter.setName("Old phone");
        ActivityController<BluetoothSettings> controller = openBluetoothSettings();
        Preference name = controller.get().findPreference("bt_name");
        assertEquals("Old phone", name.getSummary());

        controller.get().findViewById(ResourceIds.btn_rename_device).performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(BluetoothRenameDeviceActivity.class.getName(), started.getComponent().getClassName());
        controller.pause();
        BluetoothRenameDeviceActivity activity = Robolectric.buildActivity(
                BluetoothRenameDeviceActivity.class, started).setup().get();
        EditText field = (EditText) activity.findViewById(ResourceIds.device_name);
        assertEquals("Old phone", field.getText().toString());

        field.setText("");
        activity.onBackPressed();
        assertEquals("Old phone", adapter.getName());

        BluetoothRenameDeviceActivity second = Robolectric.buildActivity(
                BluetoothRenameDeviceActivity.class, started).setup().get();
        ((EditText) second.findViewById(ResourceIds.device_name)).setText("New phone");
        second.onBackPressed();
        assertEquals("New phone", adapter.getName());
        assertTrue(second.isFinishing());

        controller.resume();
        assertEquals("New phone", name.getSummary());
    }

    @Test
    public void aConfirmedPairingIsNotDeclinedWhenTheScreenCloses() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
        ActivityController<BluetoothPairingActivity> controller = Robolectric.buildActivity(
                BluetoothPairingActivity.class, pairingRequest(device, 7)).setup();
        controller.get().findViewById(ResourceIds.btn_pairing).performClick();
        controller.pause().stop();
        assertEquals(Boolean.TRUE, shadowOf(device).getPairingConfirmation());
    }
}
