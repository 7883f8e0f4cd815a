/*
 * Maps the numeric connection and bond states used by the profile managers to string resource ids
 * and state checks. Connection status codes run from 0 to 5, as produced by convertState, and any
 * code outside that range maps to 0.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

public class BluetoothStrings {

    public static final int getConnectionSummary(int connectionStatus) {
        int summary = 0;
        // Codes 1 and 2 share the connected text; a status outside 0 to 5 returns 0, which is not
        // a resource id.
        switch (connectionStatus) {
            case 0:
                summary = ResourceIds2.bluetooth_unknown;
                break;

            case 1:
                summary = ResourceIds2.bluetooth_connected;
                break;

            case 2:
                summary = ResourceIds2.bluetooth_connected;
                break;

            case 3:
                summary = ResourceIds2.bluetooth_connecting;
                break;

            case 4:
                summary = ResourceIds2.bluetooth_disconnected;
                break;

            case 5:
                summary = ResourceIds2.bluetooth_disconnecting;
                break;
        }
        return summary;
    }

    /**
     * Only codes 1 and 2 count as connected.
     */
    public static final boolean isConnectedState(int connectedStatus) {
        switch (connectedStatus) {
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only codes 3 and 5, shown as connecting and disconnecting, count as transitions.
     */
    public static final boolean isTransitionState(int connectedStatus) {
        switch (connectedStatus) {
            case 3:
            case 5:
                return true;
            default:
                return false;
        }
    }

    /**
     * 配对装态.
     */
    public static final int getBondSummary(int state) {
        int summary = 0;
        // An unrecognised bond state returns 0.
        switch (state) {
            case BluetoothDevice.BOND_NONE:
                summary = ResourceIds2.bluetooth_not_connected;
                break;
            case BluetoothDevice.BOND_BONDING:
                summary = ResourceIds2.bluetooth_pairing;
                break;
            case BluetoothDevice.BOND_BONDED:
                summary = ResourceIds2.bluetooth_paired;
                break;
        }

        return summary;
    }
}
