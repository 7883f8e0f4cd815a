package unnamed;

/**
 * Told when the battery view changes between its level states (1 medium, 2 full).
 */
public interface BatteryStateListener {
    void onStateChanged(int state);
}
