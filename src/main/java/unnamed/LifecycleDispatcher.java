/*
 * Fans lifecycle events out to registered listeners, calling on each only the callbacks its type
 * supports: start and pause go to StartStopCallbacks, show and hide to ShowHideCallbacks, and
 * update to PeriodicUpdateListener. Listeners are kept in a HashSet, so a listener added twice is
 * stored once and the call order is unspecified.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class LifecycleDispatcher {
    private final Set<LifecycleListener> listeners = new HashSet<LifecycleListener>();

    public void addListeners(LifecycleListener... lifecycleListeners) {
        for (LifecycleListener lifecycleListener : lifecycleListeners) {
            // An EventListener is handed this dispatcher through addListener before it is stored.
            if (lifecycleListener instanceof EventListener) {
                ((EventListener) lifecycleListener).addListener(this);
            }
            listeners.add(lifecycleListener);
        }
    }

    public void removeListener(LifecycleListener toRemove) {
        // Removing a listener that was never added does nothing.
        listeners.remove(toRemove);
    }

    public void dispatchStart() {
        // Adding or removing a listener from inside a callback during this loop makes the HashSet
        // iterator throw ConcurrentModificationException; the same holds for every dispatch
        // method.
        for (LifecycleListener listener : listeners) {
            if (listener instanceof StartStopCallbacks) {
                ((StartStopCallbacks) listener).onStart();
            }
        }
    }

    public void dispatchShow() {
        for (LifecycleListener listener : listeners) {
            if (listener instanceof ShowHideCallbacks) {
                ((ShowHideCallbacks) listener).onShow();
            }
        }
    }

    public void dispatchHide() {
        for (LifecycleListener listener : listeners) {
            if (listener instanceof ShowHideCallbacks) {
                ((ShowHideCallbacks) listener).onHide();
            }
        }
    }

    public void dispatchPause() {
        for (LifecycleListener listener : listeners) {
            // Pause is delivered to listeners as onStop.
            if (listener instanceof StartStopCallbacks) {
                ((StartStopCallbacks) listener).onStop();
            }
        }
    }

    public void dispatchUpdate() {
        for (LifecycleListener listener : listeners) {
            if (listener instanceof PeriodicUpdateListener) {
                ((PeriodicUpdateListener) listener).update();
            }
        }
    }
}
