/*
 * Adapts the Bluetooth HID host profile to the LocalBluetoothProfile interface. The constructor
 * asks the BluetoothManager for a HID_HOST proxy, and HidServiceListener later fills inputDevice
 * and profileReady. Methods that call inputDevice therefore need isProfileReady to be true first.
 * The rest turns connection state, priority and device class into connect or disconnect calls and
 * string or drawable resource ids.
 */
package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidHost;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.List;

final class HidProfile implements LocalBluetoothProfile {
    BluetoothHidHost inputDevice;
    boolean profileReady;

    HidProfile(Context context, BluetoothManager manager) {
        manager.getProfileProxy(context, new HidServiceListener(this),
                BluetoothProfile.HID_HOST);
    }

    @Override
    public boolean isAutoConnectable() {
        return true;
    }

    @Override
    public boolean isConnectable() {
        return true;
    }

    @Override
    public boolean connect(BluetoothDevice device) {
        return this.inputDevice.connect(device);
    }

    @Override
    public boolean disconnect(BluetoothDevice device) {
        return this.inputDevice.disconnect(device);
    }

    /**
     * A device missing from the connected list returns 0 without querying its state, so a device
     * that is still connecting also reports 0 here.
     */
    @Override
    public int getConnectionStatus(BluetoothDevice device) {
        List<BluetoothDevice> connectedDevices = this.inputDevice.getConnectedDevices();
        if ((connectedDevices.isEmpty())
                || (!connectedDevices.contains(device)))
            return 0;
        return this.inputDevice.getConnectionState(device);
    }

    /**
     * Any priority above 0 counts as preferred.
     */
    @Override
    public boolean isPreferred(BluetoothDevice device) {
        return this.inputDevice.getPriority(device) > 0;
    }

    /**
     * Enabling raises the priority to 100 only when it is lower, so a higher existing value is
     * kept. Disabling always writes 0.
     */
    @Override
    public void setPreferred(BluetoothDevice device,
                             boolean preferred) {
        if (preferred) {
            if (this.inputDevice.getPriority(device) < 100)
                this.inputDevice.setPriority(device, 100);
            return;
        }
        this.inputDevice.setPriority(device, 0);
    }

    @Override
    public boolean isProfileReady() {
        return this.profileReady;
    }

    @Override
    public String toString() {
        return "HID";
    }

    @Override
    public int getProfileType() {
        return 3;
    }

    @Override
    public int getNameResource(BluetoothDevice device) {
        return StringResources3.bluetooth_profile_hid;
    }

    /**
     * In BluetoothProfile, 0 is the disconnected state and 2 the connected state. Any other state,
     * such as 1 for connecting, gets its text from BluetoothUiUtils.getStateResId.
     */
    @Override
    public int getSummaryResource(BluetoothDevice device) {
        int i = inputDevice.getConnectionState(device);
        switch (i) {
            default:
                i = BluetoothUiUtils.getStateResId(i);
                break;
            case 0:
                i = StringResources3.bluetooth_hid_profile_summary_use_for;
                break;
            case 2:
                i = StringResources3.bluetooth_hid_profile_summary_connected;
                break;
        }
        return i;
    }

    @Override
    public int getDrawableResource(BluetoothClass btClass) {
        if (btClass == null)
            return DrawableIds3.ic_bt_keyboard_hid;
        return getDeviceIconRes(btClass);
    }

    /**
     * Classes 1472 and 1344 return the keyboard icon. 1408 falls out of the switch to the pointing
     * icon after it, and every other class gets the misc icon.
     */
    static int getDeviceIconRes(BluetoothClass btClass) {
        switch (btClass.getDeviceClass()) {
            default:
                return DrawableIds3.ic_bt_misc_hid;
            case 1472:
            case 1344:
                return DrawableIds3.ic_bt_keyboard_hid;
            case 1408:
        }
        return DrawableIds3.ic_bt_pointing_hid;
    }
}
