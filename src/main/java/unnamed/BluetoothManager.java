/*
 * Wraps the default BluetoothAdapter in a lazily created singleton and caches the adapter state in
 * an int. getState and refreshState compare that cache with the adapter and push any change
 * through setState, which calls the listener's onBluetoothOn when the state becomes 12. setEnabled
 * records the expected transitional state right after a successful enable or disable request.
 * startDiscovery throttles scans and skips them while A2DP audio plays; a non-forced call reads
 * the A2DP profile from the callback, so setCallback must come first.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.ParcelUuid;

import java.util.Set;

public final class BluetoothManager {
    private static BluetoothManager instance;
    private BluetoothStateListener callback;
    private long lastDiscoveryTime;
    private int state;

    private final BluetoothAdapter adapter;

    private BluetoothManager(BluetoothAdapter adapter) {
        // MIN_VALUE matches none of the adapter's state constants, so the first refreshState sees
        // a change and calls setState.
        this.state = Integer.MIN_VALUE;
        this.adapter = adapter;
    }

    void setCallback(BluetoothStateListener callback) {
        this.callback = callback;
    }

    /**
     * Returns null on a device without a Bluetooth adapter. instance stays null in that case, so
     * every later call tries again.
     */
    static synchronized BluetoothManager getInstance() {
        BluetoothAdapter defaultAdapter;
        if (instance == null) {
            defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null)
                instance = new BluetoothManager(defaultAdapter);
        }
        return instance;
    }

    void cancelDiscovery() {
        this.adapter.cancelDiscovery();
    }

    void getProfileProxy(Context context,
                         BluetoothProfile.ServiceListener listener,
                         int profile) {
        this.adapter.getProfileProxy(context, listener,
                profile);
    }

    Set<BluetoothDevice> getBondedDevices() {
        return this.adapter.getBondedDevices();
    }

    public String getDeviceName() {
        return this.adapter.getName();
    }

    int getScanMode() {
        return this.adapter.getScanMode();
    }

    ParcelUuid[] getUuids() {
        return this.adapter.getUuids();
    }

    public boolean isDiscovering() {
        return this.adapter.isDiscovering();
    }

    public boolean isEnabled() {
        return this.adapter.isEnabled();
    }

    void setDiscoverableTimeout(int seconds) {
        this.adapter.setDiscoverableTimeout(java.time.Duration.ofSeconds(seconds));
    }

    public void setDeviceName(String name) {
        this.adapter.setName(name);
    }

    /**
     * With force false, a scan is skipped when the last accepted one started less than 300000 ms
     * ago, or when A2DP is ready and playing. For example, after a scan at t=1000000, a call at
     * t=1200000 returns because 1300000 > 1200000. force skips only these checks, never an already
     * running scan, and the timestamp updates only when the adapter accepts the scan.
     */
    public void startDiscovery(boolean force) {
        if (adapter.isDiscovering())
            return;
        if (!force) {
            if (lastDiscoveryTime + 300000L > System.currentTimeMillis())
                return;
            A2dpProfile a2dpProfile = callback
                    .getA2dpProfile();
            if ((a2dpProfile != null) && a2dpProfile.isProfileReady()
                    && (a2dpProfile.isA2dpPlaying()))
                return;
        }
        if (adapter.startDiscovery())
            lastDiscoveryTime = System.currentTimeMillis();
    }

    public void stopDiscovery() {
        if (adapter.isDiscovering())
            adapter.cancelDiscovery();
    }

    public synchronized int getState() {
        this.refreshState();
        return this.state;
    }

    /**
     * 12 is BluetoothAdapter.STATE_ON. setEnabled also passes 11 (turning on) and 13 (turning
     * off), which update the cache without notifying the listener.
     */
    synchronized void setState(int newState) {
        this.state = newState;
        if ((newState == 12) && (this.callback != null))
            this.callback.onBluetoothOn();
    }

    /**
     * Reads the adapter state and returns true only when the cached value had to be updated.
     */
    boolean refreshState() {
        if (this.adapter.getState() != this.state) {
            setState(this.adapter.getState());
            return true;
        }
        return false;
    }

    /**
     * On success, the cache is set to the transitional state immediately without querying the
     * adapter. If the adapter refuses the request, the cache is resynchronised from the adapter
     * instead.
     */
    public void setEnabled(boolean enabled) {
        boolean success;
        if (enabled)
            success = this.adapter.enable();
        else
            success = this.adapter.disable();
        if (success) {
            if (enabled) {
                setState(11);
            } else {
                setState(13);
            }
        } else {
            this.refreshState();
        }
    }
}
