package unnamed;

/**
 * A lifecycle listener that is handed the dispatcher it was added to.
 */
public interface EventListener extends LifecycleListener {
    void addListener(LifecycleDispatcher dispatcher);
}
