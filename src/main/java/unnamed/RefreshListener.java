package unnamed;

/**
 * Told by RingtoneStoreManager when its list of downloaded ringtones changes.
 */
public interface RefreshListener {
    void onRefresh();
}
