package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * What the launcher's collaborators ask of the dock bar: the container its item views are
 * inflated into, the view showing an item or taking it off, opening its quick-access popup, and the component
 * state changes that mark its icons.
 */
public interface DockbarListener extends ComponentStateListener {
    ViewGroup getHotseatContainer();

    View findViewForItem(Object item);

    void removeItemView(View view, ItemData item);

    void showQuickAccess(boolean animate);
}
