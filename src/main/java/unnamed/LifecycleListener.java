package unnamed;

/**
 * Something that follows the launcher's life cycle through a LifecycleDispatcher; the callbacks it
 * hears depend on the further interfaces it implements.
 */
public interface LifecycleListener {
}
