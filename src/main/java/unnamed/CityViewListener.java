package unnamed;

/**
 * this listener is used to report a weather view's
 * refresh state.
 */
public interface CityViewListener{
    /**
     * call back method called when data refresh started
     */
    void onRefreshStart();
    /**
     * callback method called when data refresh ended
     */
    void onRefreshEnd();
}
