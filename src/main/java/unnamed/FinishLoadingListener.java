package unnamed;

/**
 * Told when the launcher has finished loading its workspace.
 */
public interface FinishLoadingListener {
    void onFinishLoading();
}
