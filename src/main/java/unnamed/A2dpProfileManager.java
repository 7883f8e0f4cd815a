/*
 * Wraps a BluetoothA2dp proxy as a profile manager for audio sinks, turning the base class's
 * connect, disconnect, status and preference calls into sink calls on that proxy. The constructor
 * builds the proxy by reflection. Every method other than isProfileReady uses the proxy directly,
 * so callers need isProfileReady to be true first. Sink states pass through convertState into the
 * status codes that BluetoothStrings reads, and getSummary turns those codes into string resource
 * ids.
 */
package unnamed;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;

import com.qihoo360.ilauncher.settings.bluetooth.LocalBluetoothProfileManager;

import java.lang.reflect.Constructor;
import java.util.Set;

public class A2dpProfileManager extends LocalBluetoothProfileManager {
    private BluetoothA2dp a2dp;

    public A2dpProfileManager(LocalBluetoothManager manager) {
        super(manager);
        try {
            // Only the first public constructor is tried: one parameter gets the context, two get
            // the context and null, and any other count leaves a2dp null.
            Constructor[] con = BluetoothA2dp.class.getConstructors();
            if (con.length > 0) {
                Class[] parms = con[0].getParameterTypes();
                if (parms.length == 1) {
                    a2dp = (BluetoothA2dp) con[0].newInstance(manager.getContext());
                } else if (parms.length == 2) {
                    a2dp = (BluetoothA2dp) con[0].newInstance(manager.getContext(), null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isProfileReady() {
        // Ready only when the constructor built the a2dp proxy.
        return a2dp != null;
    }

    @Override
    public Set<BluetoothDevice> getConnectedDevices() {
        return a2dp.getNonDisconnectedSinks();
    }

    @Override
    public boolean connect(BluetoothDevice device) {
        // Every sink that is not disconnected is dropped before the new connect, including the
        // target itself if it is already listed, so this manager asks for one sink at a time.
        Set<BluetoothDevice> devices = a2dp.getNonDisconnectedSinks();
        if (devices != null) {
            for (BluetoothDevice d : devices) {
                a2dp.disconnectSink(d);
            }
        }
        return a2dp.connectSink(device);
    }

    @Override
    public boolean disconnect(BluetoothDevice device) {
        // A priority above PRIORITY_ON is lowered to PRIORITY_ON before the disconnect; a lower
        // priority is left as it is.
        if (a2dp.getSinkPriority(device) > BluetoothA2dp.PRIORITY_ON) {
            setPriority(device, BluetoothA2dp.PRIORITY_ON);
        }
        return a2dp.disconnectSink(device);
    }

    private void setPriority(BluetoothDevice device, int priority) {
        // Any Throwable from setSinkPriority is swallowed, so a priority change can fail without
        // notice.
        try {
            a2dp.setSinkPriority(device, priority);
        } catch (Throwable t) {
            // Ignore
        }
    }

    @Override
    public int getConnectionStatus(BluetoothDevice device) {
        // If getSinkState throws, 0 is returned, which getConnectionSummary shows as unknown, the
        // same as convertState's default.
        int state = 0;
        try {
            state = a2dp.getSinkState(device);
            // Map states to connectionStatus values
            state = convertState(state);
        } catch (Throwable t) {
            // Ignore
        }
        return state;
    }

    @Override
    public int getSummary(BluetoothDevice device) {
        int summary = 0;
        // For example, sink state 2 converts to 2, counts as connected and gets the A2DP connected
        // text, while sink state 0 converts to 4 and falls through to the generic disconnected
        // text.
        int connectionStatus = getConnectionStatus(device);
        if (BluetoothStrings.isConnectedState(connectionStatus)) {
            summary = ResourceIds2.bluetooth_a2dp_profile_summary_connected;
        } else {
            summary = BluetoothStrings.getConnectionSummary(connectionStatus);
        }
        return summary;
    }

    @Override
    public boolean isPreferred(BluetoothDevice device) {
        return a2dp.getSinkPriority(device) > BluetoothA2dp.PRIORITY_OFF;
    }

    @Override
    public int getPreferred(BluetoothDevice device) {
        return a2dp.getSinkPriority(device);
    }

    @Override
    public void setPreferred(BluetoothDevice device, boolean preferred) {
        if (preferred) {
            // Turning preference on only raises a lower priority to PRIORITY_ON and keeps any
            // higher one; turning it off always writes PRIORITY_OFF.
            if (a2dp.getSinkPriority(device) < BluetoothA2dp.PRIORITY_ON) {
                setPriority(device, BluetoothA2dp.PRIORITY_ON);
            }
        } else {
            setPriority(device, BluetoothA2dp.PRIORITY_OFF);
        }
    }

    /**
     * Maps a sink state to the connection status values used by BluetoothStrings.
     */
    @Override
    public int convertState(int state) {
        // Sink states 0 to 4 become status codes 4, 3, 2, 5 and 1; any other value becomes 0.
        switch (state) {
            case 0:
                state = 4;
                break;
            case 1:
                state = 3;
                break;
            case 2:
                state = 2;
                break;
            case 3:
                state = 5;
                break;
            case 4:
                state = 1;
                break;
            default:
                state = 0;
                break;
        }
        return state;
    }

}
