package unnamed;

/**
 * Reached through LifecycleDispatcher.dispatchStart and dispatchPause.
 */
public interface StartStopCallbacks extends LifecycleListener {
    void onStart();

    void onStop();
}
