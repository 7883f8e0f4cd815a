package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidHost;
import android.bluetooth.BluetoothPan;
import android.bluetooth.BluetoothProfile;

import com.qihoo360.ilauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/** The profile manager and its A2DP, HID and PAN profiles on Robolectric's Bluetooth adapter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothProfilesTest {

    @Test
    public void profilesAreMadeWhenBluetoothIsOnAndReadTheDevicesStates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        BluetoothPan pan = Shadow.newInstanceOf(BluetoothPan.class);
        BluetoothHidHost hid = Shadow.newInstanceOf(BluetoothHidHost.class);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.PAN, pan);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_HOST, hid);
        BluetoothDevice headset = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothDevice speaker = adapter.getRemoteDevice("00:11:22:33:44:66");
        BluetoothDevice phone = adapter.getRemoteDevice("00:11:22:33:44:77");
        shadowOf(a2dp).addDevice(headset, BluetoothProfile.STATE_CONNECTED);
        shadowOf(a2dp).addDevice(speaker, BluetoothProfile.STATE_CONNECTING);

        // Off: no profiles yet.
        shadowOf(adapter).setEnabled(false);
        // As in a new process, the Bluetooth screens' manager makes the profile manager.
        for (Class<?> holder : new Class<?>[] { BluetoothManager.class, LocalBluetoothManager.class }) {
            java.lang.reflect.Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        BluetoothStateListener profiles = LocalBluetoothManager.getInstance(app).getEventManager();
        BluetoothManager local = BluetoothManager.getInstance();
        assertEquals(null, profiles.getA2dpProfile());

        // On: the adapter reports it and the profiles get their proxies.
        shadowOf(adapter).setEnabled(true);
        assertEquals(BluetoothAdapter.STATE_ON, local.getState());
        A2dpProfile a2dpProfile = profiles.getA2dpProfile();
        assertNotNull(a2dpProfile);
        assertTrue(a2dpProfile.isProfileReady());
        assertTrue(profiles.getHidProfile().isProfileReady());

        assertEquals(BluetoothProfile.STATE_CONNECTED, a2dpProfile.getConnectionStatus(headset));
        assertEquals(R.string.bluetooth_a2dp_profile_summary_connected, a2dpProfile.getSummaryResource(headset));
        assertEquals(R.string.bluetooth_connecting, a2dpProfile.getSummaryResource(speaker));
        assertEquals(R.string.bluetooth_a2dp_profile_summary_use_for, a2dpProfile.getSummaryResource(phone));
        assertFalse(a2dpProfile.isA2dpPlaying());

        PanProfile panProfile = profiles.getPanProfile();
        // Robolectric's PAN answers no per-device state: the phone reads as disconnected.
        assertEquals(R.string.bluetooth_pan_profile_summary_use_for, panProfile.getSummaryResource(phone));
        assertEquals(R.string.bluetooth_profile_pan, panProfile.getNameResource(phone));
        panProfile.setRole(phone, BluetoothPan.LOCAL_NAP_ROLE);
        assertEquals(R.string.bluetooth_profile_pan_nap, panProfile.getNameResource(phone));
        assertEquals(0, profiles.getHidProfile().getConnectionStatus(phone));

        // A scan starts when nothing plays; a second one within five minutes is skipped.
        local.startDiscovery(false);
        assertTrue(adapter.isDiscovering());
        local.stopDiscovery();
        local.startDiscovery(false);
        assertFalse(adapter.isDiscovering());
        local.startDiscovery(true);
        assertTrue(adapter.isDiscovering());
    }
}
