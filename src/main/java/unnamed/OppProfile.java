/*
 * A Bluetooth profile for OPP that can be listed but never connected. Connect, disconnect and
 * preference calls do nothing and return false, the status is always 0, and the profile always
 * reports itself ready. Among the resource getters, only the name resource is non-zero.
 */
package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

final class OppProfile implements LocalBluetoothProfile {
    @Override
    public boolean isConnectable() {
        return false;
    }

    @Override
    public boolean isAutoConnectable() {
        return false;
    }

    @Override
    public boolean connect(BluetoothDevice device) {
        // Doesn't support this profile connect
        return false;
    }

    @Override
    public boolean disconnect(BluetoothDevice device) {
        // Doesn't support this profile disconnect
        return false;
    }

    /**
     * 0 is the value of BluetoothProfile.STATE_DISCONNECTED.
     */
    @Override
    public int getConnectionStatus(BluetoothDevice device) {
        // Returns always NOT connected
        return 0;
    }

    @Override
    public boolean isPreferred(BluetoothDevice device) {
        // Doesn't support this profile preferred
        return false;
    }

    @Override
    public void setPreferred(BluetoothDevice device, boolean preferred) {
        // Doesn't support this profile setPreferred
    }

    @Override
    public boolean isProfileReady() {
        return true;
    }

    @Override
    public String toString() {
        return "OPP";
    }

    @Override
    public int getProfileType() {
        return 2;
    }

    @Override
    public int getNameResource(BluetoothDevice device) {
        return StringResources3.bluetooth_profile_opp;
    }

    /**
     * Zero here means no summary string; the drawable getter below likewise returns no icon.
     */
    @Override
    public int getSummaryResource(BluetoothDevice device) {
        return 0;
    }

    @Override
    public int getDrawableResource(BluetoothClass btClass) {
        return 0;
    }
}
