/*
 * Wraps the Bluetooth PAN proxy for device settings. The constructor requests the proxy
 * asynchronously, and PanServiceListener stores it in pan on connect and clears it on disconnect.
 * Every connect, disconnect and status call goes through that field. Roles that PanRoleReceiver
 * records per device are kept in deviceRoles, where they select between NAP and user names and
 * summaries.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothPan;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.HashMap;
import java.util.List;

final class PanProfile implements LocalBluetoothProfile {
    BluetoothPan pan;
    /**
     * Holds the last local role received for each device; an entry stays until it is overwritten.
     */
    private final HashMap<BluetoothDevice, Integer> deviceRoles = new HashMap<BluetoothDevice, Integer>();

    PanProfile(Context context) {
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(context, new PanServiceListener(this), BluetoothProfile.PAN);
    }

    @Override
    public boolean isConnectable() {
        return true;
    }

    @Override
    public boolean isAutoConnectable() {
        return false;
    }

    /**
     * Disconnects every device currently connected over PAN first, so only the requested device
     * stays connected through this profile. The return value is that of the final connect call.
     */
    @Override
    public boolean connect(BluetoothDevice device) {
        List<BluetoothDevice> sinks = pan.getConnectedDevices();
        if (sinks != null) {
            for (BluetoothDevice sink : sinks) {
                pan.disconnect(sink);
            }
        }

        return pan.connect(device);
    }

    @Override
    public boolean disconnect(BluetoothDevice device) {
        return pan.disconnect(device);
    }

    @Override
    public int getConnectionStatus(BluetoothDevice device) {
        return pan.getConnectionState(device);
    }

    @Override
    public boolean isPreferred(BluetoothDevice device) {
        return true;
    }

    @Override
    public void setPreferred(BluetoothDevice device, boolean preferred) {
    }

    @Override
    public boolean isProfileReady() {
        return true;
    }

    @Override
    public String toString() {
        return "PAN";
    }

    @Override
    public int getProfileType() {
        return 4;
    }

    @Override
    public int getNameResource(BluetoothDevice device) {
        // A device with no recorded role counts as not NAP.
        return isNapRole(device) ? StringResources3.bluetooth_profile_pan_nap : StringResources3.bluetooth_profile_pan;
    }

    @Override
    public int getSummaryResource(BluetoothDevice device) {
        int state = pan.getConnectionState(device);
        int resId;
        // Disconnected and connected states get PAN-specific text. Connecting and disconnecting
        // fall back to the generic state strings, and any other state gives 0.
        switch (state) {
            case BluetoothProfile.STATE_DISCONNECTED:
                resId = StringResources3.bluetooth_pan_profile_summary_use_for;
                break;
            case BluetoothProfile.STATE_CONNECTED:
                resId = isNapRole(device) ? StringResources3.bluetooth_pan_nap_profile_summary_connected
                        : StringResources3.bluetooth_pan_user_profile_summary_connected;
                break;
            default:
                resId = BluetoothUiUtils.getStateResId(state);
                break;
        }
        return resId;
    }

    @Override
    public int getDrawableResource(BluetoothClass btClass) {
        return DrawableIds3.ic_bt_network_pan;
    }

    void setRole(BluetoothDevice device, int role) {
        deviceRoles.put(device, role);
    }

    boolean isNapRole(BluetoothDevice device) {
        // Checking containsKey first makes a device with no entry return false, instead of
        // unboxing a null from get.
        return deviceRoles.containsKey(device) ? deviceRoles.get(device) == BluetoothPan.LOCAL_NAP_ROLE : false;
    }
}
