package unnamed;

import android.content.Context;

/**
 * The profile manager the local adapter (BluetoothManager) reports to: once Bluetooth is on it
 * makes the A2DP, HID and PAN profiles, whose proxies then arrive from the adapter.
 */
public class BluetoothStateListener {
    private final Context context;
    private final BluetoothManager adapter;
    private A2dpProfile a2dpProfile;
    private HidProfile hidProfile;
    private PanProfile panProfile;

    BluetoothStateListener(Context context, BluetoothManager adapter) {
        this.context = context;
        this.adapter = adapter;
        adapter.setCallback(this);
        // Bluetooth may already be on: the adapter reports state 12 to this listener then.
        adapter.refreshState();
    }

    A2dpProfile getA2dpProfile() {
        return a2dpProfile;
    }

    HidProfile getHidProfile() {
        return hidProfile;
    }

    PanProfile getPanProfile() {
        return panProfile;
    }

    /** The profiles are made once, the first time Bluetooth is on. */
    void onBluetoothOn() {
        if (a2dpProfile == null) {
            a2dpProfile = new A2dpProfile(context);
            hidProfile = new HidProfile(context, adapter);
            panProfile = new PanProfile(context);
        }
    }
}
