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

    HidProfile(Context paramContext, BluetoothManager manager) {
        manager.getProfileProxy(paramContext, new HidServiceListener(this),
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
    public boolean connect(BluetoothDevice paramBluetoothDevice) {
        return this.inputDevice.connect(paramBluetoothDevice);
    }

    @Override
    public boolean disconnect(BluetoothDevice paramBluetoothDevice) {
        return this.inputDevice.disconnect(paramBluetoothDevice);
    }

    @Override
    public int getConnectionStatus(BluetoothDevice paramBluetoothDevice) {
        List<BluetoothDevice> localList = this.inputDevice.getConnectedDevices();
        if ((localList.isEmpty())
                || (!localList.contains(paramBluetoothDevice)))
            return 0;
        return this.inputDevice.getConnectionState(paramBluetoothDevice);
    }

    @Override
    public boolean isPreferred(BluetoothDevice paramBluetoothDevice) {
        return this.inputDevice.getPriority(paramBluetoothDevice) > 0;
    }

    @Override
    public void setPreferred(BluetoothDevice paramBluetoothDevice,
                             boolean paramBoolean) {
        if (paramBoolean) {
            if (this.inputDevice.getPriority(paramBluetoothDevice) < 100)
                this.inputDevice.setPriority(paramBluetoothDevice, 100);
            return;
        }
        this.inputDevice.setPriority(paramBluetoothDevice, 0);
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
    public int getNameResource(BluetoothDevice paramBluetoothDevice) {
        return StringResources3.bluetooth_profile_hid;
    }

    @Override
    public int getSummaryResource(BluetoothDevice paramBluetoothDevice) {
        int i = inputDevice.getConnectionState(paramBluetoothDevice);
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
    public int getDrawableResource(BluetoothClass paramBluetoothClass) {
        if (paramBluetoothClass == null)
            return DrawableIds3.ic_bt_keyboard_hid;
        return getDeviceIconRes(paramBluetoothClass);
    }

    static int getDeviceIconRes(BluetoothClass paramBluetoothClass) {
        switch (paramBluetoothClass.getDeviceClass()) {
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
