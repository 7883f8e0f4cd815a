package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One remote device as CachedBluetoothDeviceManager caches it for the Bluetooth screen: the name,
 * signal and class a scan reported, whether a scan still sees it, and the rows
 * (CachedDeviceListener) that show it.
 */
public class BluetoothController implements Comparable<BluetoothController> {
    private final BluetoothDevice device;
    private final List<CachedDeviceListener> listeners = new ArrayList<CachedDeviceListener>();
    private String name;
    private short rssi;
    private BluetoothClass btClass;
    private boolean visible;
    /** Set while a profile reports the device connected. */
    private boolean connected;

    BluetoothController(Context context, BluetoothDevice device) {
        this.device = device;
        name = device.getName();
        btClass = device.getBluetoothClass();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** A device that gives no name shows its address. */
    public String getName() {
        return name != null ? name : device.getAddress();
    }

    /** A scan that reports no name or class keeps the known one. */
    void setName(String name) {
        if (name != null) {
            this.name = name;
        }
    }

    void setBtClass(BluetoothClass btClass) {
        if (btClass != null) {
            this.btClass = btClass;
        }
    }

    void setRssi(short rssi) {
        this.rssi = rssi;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    boolean isVisible() {
        return visible;
    }

    public int getBondState() {
        return device.getBondState();
    }

    /** Connected while a profile is; else paired, pairing or not connected. */
    public int getSummary() {
        return connected ? StringResources3.bluetooth_connected : BluetoothStrings.getBondSummary(getBondState());
    }

    /** A device that is pairing takes no tap. */
    public boolean isDisabled() {
        return getBondState() == BluetoothDevice.BOND_BONDING;
    }

    public int getIconResource() {
        if (btClass != null) {
            switch (btClass.getMajorDeviceClass()) {
                case BluetoothClass.Device.Major.PHONE:
                    return DrawableIds3.ic_bt_cellphone;
                case BluetoothClass.Device.Major.AUDIO_VIDEO:
                    return DrawableIds3.ic_bt_headphones_a2dp;
                case BluetoothClass.Device.Major.PERIPHERAL:
                    return HidProfile.getDeviceIconRes(btClass);
                case BluetoothClass.Device.Major.NETWORKING:
                    return DrawableIds3.ic_bt_network_pan;
            }
        }
        return DrawableIds3.ic_bt_misc_hid;
    }

    /** A tap on a device that isn't paired pairs it; the device then asks to confirm the passkey. */
    public void onClicked() {
        if (getBondState() == BluetoothDevice.BOND_NONE) {
            device.createBond();
        }
    }

    public void registerListener(CachedDeviceListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(CachedDeviceListener listener) {
        listeners.remove(listener);
    }

    /** The rows read the device again. */
    void notifyChanged() {
        for (CachedDeviceListener listener : new ArrayList<CachedDeviceListener>(listeners)) {
            listener.onDeviceUpdated(this);
        }
    }

    void refresh() {
        notifyChanged();
    }

    void onBondingStateChanged(int bondState) {
        notifyChanged();
    }

    /** The manager tells the rows after this. */
    void onProfileStateChanged(BluetoothProfileType profile, int state) {
        connected = state == BluetoothProfile.STATE_CONNECTED;
    }

    void handleProfileConnected() {
        connected = true;
        notifyChanged();
    }

    void handleProfileDisconnected() {
        connected = false;
        notifyChanged();
    }

    /** Devices a scan sees come first, then the stronger signal, then by name. */
    @Override
    public int compareTo(BluetoothController another) {
        if (visible != another.visible) {
            return visible ? -1 : 1;
        }
        if (rssi != another.rssi) {
            return another.rssi - rssi;
        }
        return getName().compareTo(another.getName());
    }
}
