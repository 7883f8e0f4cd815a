/*
 * Bluetooth profiles, each tied to the string resource id that labels it.
 */
package unnamed;

public enum BluetoothProfileType {
    HEADSET(ResourceIds2.bluetooth_profile_headset),
    A2DP(ResourceIds2.bluetooth_profile_a2dp),
    OPP(ResourceIds2.bluetooth_profile_opp);

    public final int summaryRes;

    BluetoothProfileType(int resId) {
        summaryRes = resId;
    }
}
