package unnamed;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidHost;
import android.bluetooth.BluetoothPan;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qihoo360.ilauncher.settings.bluetooth.BluetoothPairingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The profile manager the local adapter (BluetoothManager) reports to: once Bluetooth is on it
 * makes the A2DP, HID and PAN profiles, whose proxies then arrive from the adapter. It is also the
 * event manager: it hears the adapter's broadcasts and hands them to the device cache and to the
 * Bluetooth screens' callbacks.
 */
public class BluetoothStateListener extends BroadcastReceiver {
    private final Context context;
    private final BluetoothManager adapter;
    final CachedBluetoothDeviceManager devices;
    private final List<BluetoothCallback> callbacks;
    /** Each profile's connection state action, with its handler. */
    private final Map<String, BluetoothProfileReceiver> profileReceivers = new HashMap<String, BluetoothProfileReceiver>();
    private A2dpProfile a2dpProfile;
    private HidProfile hidProfile;
    private PanProfile panProfile;

    BluetoothStateListener(Context context, BluetoothManager adapter, CachedBluetoothDeviceManager devices,
            List<BluetoothCallback> callbacks) {
        this.context = context;
        this.adapter = adapter;
        this.devices = devices;
        this.callbacks = callbacks;
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothHidHost.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothPan.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(this, filter);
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

    /** The profiles are made once, the first time Bluetooth is on; the paired devices are read then. */
    void onBluetoothOn() {
        if (a2dpProfile == null) {
            a2dpProfile = new A2dpProfile(context);
            hidProfile = new HidProfile(context, adapter);
            panProfile = new PanProfile(context);
            profileReceivers.put(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED, new BluetoothProfileReceiver(this, a2dpProfile));
            profileReceivers.put(BluetoothHidHost.ACTION_CONNECTION_STATE_CHANGED, new BluetoothProfileReceiver(this, hidProfile));
            profileReceivers.put(BluetoothPan.ACTION_CONNECTION_STATE_CHANGED, new PanRoleReceiver(this, panProfile));
        }
        devices.onScanStateChanged(true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            adapter.setState(state);
            devices.onBluetoothDisabled(state == BluetoothAdapter.STATE_OFF);
            synchronized (callbacks) {
                for (BluetoothCallback callback : callbacks) {
                    callback.onStateChanged(state);
                }
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)
                || BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            boolean started = BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action);
            if (started) {
                new DiscoveryTimeRecorder(context).run();
            }
            devices.onScanStateChanged(started);
            synchronized (callbacks) {
                for (BluetoothCallback callback : callbacks) {
                    callback.onScanningStateChanged(started);
                }
            }
        } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            devices.onDeviceFound(device, intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE),
                    (BluetoothClass) intent.getParcelableExtra(BluetoothDevice.EXTRA_CLASS),
                    intent.getStringExtra(BluetoothDevice.EXTRA_NAME));
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
            devices.onBondStateChanged(device, bondState);
            if (bondState == BluetoothDevice.BOND_NONE) {
                // A failed pairing gives its reason.
                devices.showUnbondMessage(device, intent.getIntExtra("android.bluetooth.device.extra.REASON", BluetoothDevice.ERROR));
            }
            BluetoothController cachedDevice = devices.findDevice(device);
            synchronized (callbacks) {
                for (int i = 0; cachedDevice != null && i < callbacks.size(); i++) {
                    callbacks.get(i).onDeviceBondStateChanged(cachedDevice, bondState);
                }
            }
        } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
            // The pairing screen shows the passkey for the user to confirm.
            Intent pairing = new Intent(intent);
            pairing.setClass(context, BluetoothPairingActivity.class);
            pairing.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pairing);
        } else if (profileReceivers.containsKey(action)) {
            profileReceivers.get(action).onReceive(context, intent, device);
        }
    }
}
