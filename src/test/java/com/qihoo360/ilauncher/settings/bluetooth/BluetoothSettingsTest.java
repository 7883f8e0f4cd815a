package com.qihoo360.ilauncher.settings.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHidHost;
import android.bluetooth.BluetoothPan;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import unnamed.ResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothSettingsTest {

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
    public void renameSetsTheAdapterNameAndKeepsItWhenEmpty() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The device's profiles, which the screen's Bluetooth manager asks for once Bluetooth is on.
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_HOST, Shadow.newInstanceOf(BluetoothHidHost.class));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.PAN, Shadow.newInstanceOf(BluetoothPan.class));
        adapter.enable();
        adapter.setName("Old phone");
        BluetoothRenameDeviceActivity activity = Robolectric.buildActivity(
                BluetoothRenameDeviceActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(ResourceIds.device_name);
        assertEquals("Old phone", name.getText().toString());

        name.setText("");
        activity.onBackPressed();
        assertEquals("Old phone", adapter.getName());

        BluetoothRenameDeviceActivity second = Robolectric.buildActivity(
                BluetoothRenameDeviceActivity.class).setup().get();
        ((EditText) second.findViewById(ResourceIds.device_name)).setText("New phone");
        second.onBackPressed();
        assertEquals("New phone", adapter.getName());
        assertTrue(second.isFinishing());
    }
}
