/*
 * A notification, with no arguments, that a refresh should happen.
 */
package unnamed;

public interface SwitcherRefreshListener {
    void onRefresh();
}
