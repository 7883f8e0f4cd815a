/*
 * Lifecycle listener type whose update method LifecycleDispatcher.dispatchUpdate calls.
 */
package unnamed;

public interface PeriodicUpdateListener extends LifecycleListener {
    void update();
}
