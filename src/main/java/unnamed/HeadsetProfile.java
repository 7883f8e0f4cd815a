package unnamed;

import android.bluetooth.BluetoothUuid;
import android.os.ParcelUuid;

/**
 * The headset profile, as far as the audio device filter asks for it.
 */
final class HeadsetProfile {
    /**
     * Headset and hands-free UUIDs.
     */
    static final ParcelUuid[] UUIDS = { BluetoothUuid.HSP, BluetoothUuid.HFP };
}
