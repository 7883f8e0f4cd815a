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
        this.state = Integer.MIN_VALUE;
        this.adapter = adapter;
    }

    void setCallback(BluetoothStateListener paramCallback) {
        this.callback = paramCallback;
    }

    static synchronized BluetoothManager getInstance() {
        BluetoothAdapter localBluetoothAdapter;
        if (instance == null) {
            localBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (localBluetoothAdapter != null)
                instance = new BluetoothManager(localBluetoothAdapter);
        }
        return instance;
    }

    void cancelDiscovery() {
        this.adapter.cancelDiscovery();
    }

    void getProfileProxy(Context paramContext,
                         BluetoothProfile.ServiceListener paramServiceListener,
                         int paramInt) {
        this.adapter.getProfileProxy(paramContext, paramServiceListener,
                paramInt);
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

    void setDiscoverableTimeout(int paramInt) {
        this.adapter.setDiscoverableTimeout(java.time.Duration.ofSeconds(paramInt));
    }

    public void setDeviceName(String paramString) {
        this.adapter.setName(paramString);
    }

    public void startDiscovery(boolean paramBoolean) {
        if (adapter.isDiscovering())
            return;
        if (!paramBoolean) {
            if (lastDiscoveryTime + 300000L > System.currentTimeMillis())
                return;
            A2dpProfile localA2dpProfile = callback
                    .getA2dpProfile();
            if ((localA2dpProfile != null) && localA2dpProfile.isProfileReady()
                    && (localA2dpProfile.isA2dpPlaying()))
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

    synchronized void setState(int paramInt) {
        this.state = paramInt;
        if ((paramInt == 12) && (this.callback != null))
            this.callback.onBluetoothOn();
    }

    boolean refreshState() {
        if (this.adapter.getState() != this.state) {
            setState(this.adapter.getState());
            return true;
        }
        return false;
    }

    public void setEnabled(boolean paramBoolean) {
        boolean bool;
        if (paramBoolean)
            bool = this.adapter.enable();
        else
            bool = this.adapter.disable();
        if (bool) {
            if (paramBoolean) {
                setState(11);
            } else {
                setState(13);
            }
        } else {
            this.refreshState();
        }
    }
}
