package unnamed;

import android.bluetooth.BluetoothInputDevice;
import android.bluetooth.BluetoothProfile;

final class HidServiceListener implements BluetoothProfile.ServiceListener {
    final HidProfile owner;

    HidServiceListener(HidProfile paramHidProfile) {
        owner = paramHidProfile;
    }

    @Override
    public void onServiceConnected(int paramInt, BluetoothProfile paramBluetoothProfile) {
        owner.inputDevice = (BluetoothInputDevice) paramBluetoothProfile;
        owner.profileReady = true;
    }

    @Override
    public void onServiceDisconnected(int paramInt) {
        owner.profileReady = false;
        owner.inputDevice = null;
    }
}
