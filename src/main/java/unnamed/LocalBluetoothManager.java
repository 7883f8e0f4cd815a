package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the device's Bluetooth adapter for the Bluetooth settings screens, one per process.
 */
public class LocalBluetoothManager {
    private static LocalBluetoothManager instance;

    private final Context context;
    private final BluetoothAdapter adapter;
    /** The Bluetooth screens shown now. */
    private final List<BluetoothCallback> callbacks = new ArrayList<BluetoothCallback>();
    private final CachedBluetoothDeviceManager cachedDeviceManager;
    /** The profile and event manager the adapter reports to, as the older LocalBluetoothManager2 makes it. */
    private final BluetoothStateListener eventManager;

    private LocalBluetoothManager(Context context, BluetoothAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
        this.cachedDeviceManager = new CachedBluetoothDeviceManager(this);
        this.eventManager = new BluetoothStateListener(context, BluetoothManager.getInstance(), cachedDeviceManager, callbacks);
    }

    public BluetoothManager getLocalAdapter() {
        return BluetoothManager.getInstance();
    }

    public CachedBluetoothDeviceManager getCachedDeviceManager() {
        return cachedDeviceManager;
    }

    List<BluetoothCallback> getCallbacks() {
        return callbacks;
    }

    public void registerCallback(BluetoothCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(BluetoothCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /** The title is BluetoothUiUtils' error title; the message names the device. */
    void showError(BluetoothDevice device, int title, int message) {
        BluetoothUiUtils.showError(context, device.getName(), message);
    }

    public BluetoothStateListener getEventManager() {
        return eventManager;
    }

    /** Null when the device has no Bluetooth. */
    public static synchronized LocalBluetoothManager getInstance(Context context) {
        if (instance == null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                return null;
            }
            instance = new LocalBluetoothManager(context.getApplicationContext(), adapter);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return adapter;
    }

    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    /** The activity Bluetooth errors show a dialog over; null shows them as a toast. */
    private Context foregroundActivity;

    public Context getForegroundActivity() {
        return foregroundActivity;
    }

    boolean hasForegroundActivity() {
        return foregroundActivity != null;
    }

    public synchronized void setForegroundActivity(Context context) {
        foregroundActivity = context;
    }
}
