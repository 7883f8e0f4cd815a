package unnamed;

/**
 * this listener is used to switch back to the initial state
 */
public interface ViewSwitchListener {
    /**
     * switch back to initial state
     */
    public void onReset();
}
