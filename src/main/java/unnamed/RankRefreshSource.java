package unnamed;

/**
 * Told when the preview player's state or the default ringtones change, so a ringtone list
 * redraws its rows.
 */
public interface RankRefreshSource {
    void onRefresh();
}
