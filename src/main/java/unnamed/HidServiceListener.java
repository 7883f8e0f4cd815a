package unnamed;

import android.bluetooth.BluetoothHidHost;
import android.bluetooth.BluetoothProfile;

final class HidServiceListener implements BluetoothProfile.ServiceListener {
    final HidProfile owner;

    HidServiceListener(HidProfile paramHidProfile) {
        owner = paramHidProfile;
    }

    @Override
    public void onServiceConnected(int paramInt, BluetoothProfile paramBluetoothProfile) {
        owner.inputDevice = (BluetoothHidHost) paramBluetoothProfile;
        owner.profileReady = true;
    }

    @Override
    public void onServiceDisconnected(int paramInt) {
        owner.profileReady = false;
        owner.inputDevice = null;
    }
}
