package unnamed;

/**
 * Reached through LifecycleDispatcher.dispatchShow and dispatchHide.
 */
public interface ShowHideCallbacks extends LifecycleListener {
    void onShow();

    void onHide();
}
