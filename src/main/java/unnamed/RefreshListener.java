package unnamed;

/**
 * Told by RingtoneManager2 when its list of downloaded ringtones changes.
 */
public interface RefreshListener {
    void onRefresh();
}
